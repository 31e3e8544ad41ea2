/*
 * Lists bike types for rent or for sale and opens a details screen when a row is tapped. The
 * routed carMode chooses the detail destination and whether rows show a per-month label. initView
 * prepares the list and asks the presenter to load, and the presenter answers through showCarList,
 * which refills the adapter. Binding each row asks the presenter to download that row's picture,
 * and the title, back icon and list fields are assigned by RentOrBuyCarActivity_ViewBinding.
 */
package com.solvovan.suanda.ui.bike.rentorbuycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseApp;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.CarBean;
import com.solvovan.suanda.ui.bike.buycardetails.BuyCarDetailsActivity;

import java.util.Collection;
import java.util.List;

public class RentOrBuyCarActivity extends BaseActivity<RentOrBuyCarPresenter> implements IRentOrBuyCarView {

    TextView title;
    ImageView topLeftIV;

    RecyclerView recyclerView;

    CarListAdapter adapter;

    // Route parameter (1 when absent): 1 lists cars for rent, any other value lists cars for sale
    @Autowired
    int carMode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rentorbuycar;
    }

    @Override
    protected void initData(Bundle state) {
        // The activity serves as both the context and the view, so presenter callbacks come back
        // to showCarList and handleError here.
        presenter = new RentOrBuyCarPresenter(this, this);
    }

    @Override
    protected void initView() {
        BaseApp.pushActivity(this);
        title.setText("列表");
        topLeftIV.setImageResource(R.mipmap.fanhui);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before loadCarList, because showCarList reads adapter.getData()
        // when the response arrives.
        setupAdapter();
        presenter.loadCarList(carMode);
    }

    private void setupAdapter() {
        // Starting with null data makes BaseQuickAdapter use an empty list, so the size check in
        // showCarList works on the first load.
        adapter = new CarListAdapter(R.layout.item_rentorbuy_recylerview, null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data at the tapped position, so it
                // matches the row on screen.
                CarBean bean = (CarBean) adapter.getData().get(position);
                Logger.d(bean.toString());
                if (carMode == 1)
                    openRentCarDetail(bean);
                else
                    openBuyCarDetails(bean);
            }
        });
    }

    private void openBuyCarDetails(CarBean bean) {
        Intent intent = new Intent(this, BuyCarDetailsActivity.class);
        // Only the bean id is passed, under the extra key "type".
        intent.putExtra("type", bean.getId());
        startActivity(intent);
    }

    /**
     * A car with an order is routed with carType "1" and its order id, the value
     * RentCarDetailsPresenter treats as the order branch. Without an order, carType is "0" and
     * orderID is an empty string.
     */
    private void openRentCarDetail(CarBean data) {
        boolean hasOrder = false;
        if (data != null && data.getOrder() != null)
            hasOrder = true;

        ARouter.getInstance().build("/sgjd/rentCar/detail")
                .withString("carID", String.valueOf(data.getId()))
                .withString("carType", hasOrder ? String.valueOf(1) : String.valueOf(0))
                .withString("orderID", hasOrder ? String.valueOf(data.getOrder().getOrder_id()) : "")
                .navigation();
    }

    /**
     * The binding class routes top bar back clicks here, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    @Override
    public void showCarList(List<CarBean> data) {
        // The hint is hidden as soon as any list arrives, even an empty one.
        findViewById(R.id.hint_tv).setVisibility(View.GONE);
        // Existing rows are cleared first so a reload replaces the list rather than appending to
        // it. setNewData(null) resets the adapter to an empty list.
        if (adapter.getData().size() > 0) adapter.setNewData((List<CarBean>) null);
        adapter.addData((Collection<? extends CarBean>) data);
    }

    /**
     * Inner class so that binding rows can read carMode and the activity's presenter.
     */
    private class CarListAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {

        public CarListAdapter(int layoutResId, List<CarBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarBean item) {
            helper.setText(R.id.item_rentorbuy_title, getCarTitle(item))
                    .setText(R.id.item_rentorbuy_content, item.getDescription())
                    .setText(R.id.item_rentorbuy_money, item.getPrice());

            // Rent mode shows a per-month suffix beside the price, and sale mode hides that view.
            if (carMode == 1)
                helper.setVisible(R.id.item_rentorbuy_type, true)
                        .setText(R.id.item_rentorbuy_type, " /月");
            else
                helper.setVisible(R.id.item_rentorbuy_type, false);

            // Each bind starts its own download aimed at this row's ImageView.
            presenter.loadCarImage((ImageView) helper.getView(R.id.item_rentorbuy_iv), item.getPicture());
        }
    }

    /**
     * Prefixes the name with the company or personal label depending on whether the car has an
     * order. A null bean yields an empty title.
     */
    private String getCarTitle(CarBean bean) {
        if (bean == null) return "";
        boolean hasOrder = bean.getOrder() != null;
        return getString(hasOrder ? R.string.car_type_company : R.string.car_type_personal) + bean.getName();
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event.code == 39318)
            finish();
    }
}
