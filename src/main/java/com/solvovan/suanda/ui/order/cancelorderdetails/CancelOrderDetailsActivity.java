/*
 * Shows the details of one order. It reads an order id from the launching intent, asks the
 * presenter to fetch that order, and fills a goods list and a set of text fields when the
 * presenter calls back through showOrderDetails. The binding class injects the field views, and
 * the presenter created in initData is what loadOrderDetails calls. The top-bar back control
 * closes the screen and the service control opens a call dialog.
 */
package com.solvovan.suanda.ui.order.cancelorderdetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.OrderDetails_Good;
import com.solvovan.suanda.util.CommonUtils;

import java.util.List;

public class CancelOrderDetailsActivity extends BaseActivity<CancelOrderDetailsPrensenter>implements ICancelOrderDetailsView {
    @BindView(R.id.topbar_title)
    TextView title;
    @BindView(R.id.topbar_left_iv)
    ImageView topLeftIV;
    @BindView(R.id.cancelorder_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.cancelorder_id)
    TextView orderID;
    @BindView(R.id.cancelorder_time)
    TextView orderCancelTime;
    @BindView(R.id.cancelorder_loc)
    TextView orderCancelLoc;
    @BindView(R.id.cancelorder_preson)
    TextView orderCancelPerson;
    @BindView(R.id.cancelorder_repair_bikenum)
    TextView repairBikeNum;
    @BindView(R.id.cancelorder_reason)
    TextView orderCancelReason;
    @BindView(R.id.cancelorder_money)
    TextView orderCancelMoney;
    @BindView(R.id.cancelorder_status)
    TextView orderCancelStatus;

    /**
     * Created in initRecyclerView with no rows. showOrderDetails replaces its data, so it must
     * exist before the response is handled.
     */
    GoodsAdapter goodsAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CancelOrderDetailsPrensenter(this,this);
    }

    @Override
    protected void initView() {
        title.setText("取消订单详情");
        topLeftIV.setImageResource(R.mipmap.fanhui);

        loadOrderDetails();
    }

    private void loadOrderDetails(){
        // A missing extra yields 0, which is then sent to the server as the order id.
        int orderID = getIntent().getIntExtra("order_id", 0);
        presenter.loadOrderDetails(orderID);
        // The request is issued before the adapter is created. showOrderDetails uses goodsAdapter,
        // so the response must be handled only after this method has returned.
        initRecyclerView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancelorderdetails;
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Stops the list from taking part in nested scrolling itself.
        recyclerView.setNestedScrollingEnabled(false);

        // Passing null data gives the adapter an empty list, so no rows show until setNewData is
        // called.
        goodsAdapter = new GoodsAdapter(R.layout.item_cancelorder,null);
        recyclerView.setAdapter(goodsAdapter);
    }

    @OnClick({R.id.topbar_left,R.id.includde_service})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.includde_service:
                showCallDialog();
                break;
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    @Override
    public void showOrderDetails(OrderDetails details) {
        details.getGoods();
        // Replaces the adapter's rows with this order's goods and redraws the list.
        goodsAdapter.setNewData(details.getGoods());
        fillOrderDetails(details);
    }

    private void fillOrderDetails(OrderDetails details){
        // Appending "" turns the numeric id into text. Passing a plain int to TextView.setText
        // would be read as a string resource id.
        orderID.setText(details.getId()+"");
        orderCancelTime.setText(details.getArrange_time());
        orderCancelLoc.setText(details.getLocation_name());
        repairBikeNum.setText(details.getEmployee_car());
        orderCancelReason.setText(details.getCancel_reason());
        orderCancelMoney.setText(details.getPay_amount());

        // Cancel type 0 with status 6 gets the first label, and cancel type 0 with any other
        // status gets the second. Any nonzero cancel type gets the cancelled label. For example,
        // type 0 with status 8 shows the second label.
        if (details.getCancel_type()==0){//已完成
            if (details.getStatus()==6){
                orderCancelStatus.setText("待支付");
            }else {
                orderCancelStatus.setText("已完成");
            }

        }else {
            orderCancelStatus.setText("已取消");
        }
        // The person field depends on the cancel type. Type 0 shows the assigned employee, type 1
        // shows the logged-in driver's name from CommonUtils, and types 3 and 4 show fixed texts.
        // Any other value leaves the field as it was.
        switch (details.getCancel_type()){
            case 0://已完成订单
                orderCancelPerson.setText(details.getEmployee_name());
                break;
            case 1:
                orderCancelPerson.setText(CommonUtils.getDriverInfo().getDriver().getName());
                break;
            case 3:
                orderCancelPerson.setText("客服取消");
                break;
            case 4:
                orderCancelPerson.setText("系统取消");
                break;
        }
    }

    /**
     * Binds each goods row to its name, its cost, and its quantity turned into text with "".
     */
    private class GoodsAdapter extends BaseQuickAdapter<OrderDetails_Good, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, List<OrderDetails_Good> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,  OrderDetails_Good item) {
            helper.setText(R.id.item_cancelorder_type,item.getGood_name())
                    .setText(R.id.item_cancelorder_money,item.getCost())
                    .setText(R.id.item_cancelorder_num,item.getNumber()+"");
        }
    }

    }
