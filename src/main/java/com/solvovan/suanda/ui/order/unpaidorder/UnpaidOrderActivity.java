/*
 * Shows an order's details with its services and goods lists and, for an order awaiting payment,
 * lets the user pick a payment method. initView builds both lists, reads the allowed payment types
 * and the order id, then asks the presenter for details. These arrive through showDetails, which
 * fills the lists and text fields. The pay button opens a bottom dialog whose confirm button asks
 * the presenter for payment parameters, and an event with code 39313 then opens the evaluation
 * screen for the same order.
 */
package com.solvovan.suanda.ui.order.unpaidorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.bean.OrderDetails_Good;
import com.solvovan.suanda.bean.OrderDetalis_Service;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.util.CommonUtils;

import java.util.List;

public class UnpaidOrderActivity extends BaseActivity<UnpaidOrderPresenter> implements IUnpaidrderView {

    TextView title;
    ImageView topLeftIV;
    TextView unpayOrderID;
    TextView unpayOrderTime;
    TextView unpayOrderAddress;
    TextView unpayOrderEmployee;
    TextView unpayOrderServiceBikeNum;
    TextView unpayOrderStatus;
    TextView unpayOrderMoney;
    RecyclerView serviceRecyclerView;
    RecyclerView goodRecyclerView;

    /**
     * Both adapters start with no data and are filled in showDetails via setNewData.
     */
    ServiceAdapter serviceAdapter;
    GoodAdapter goodAdapter;

    int orderId;

    /**
     * Which payment methods are on offer; read in initView and consulted each time the payment
     * dialog opens.
     */
    CommonParas.Pay_Types payTypes;

    @Override
    protected void initData(Bundle savedInstanceState) {

        presenter = new UnpaidOrderPresenter(this, this);
    }

    @Override
    protected void initView() {
        title.setText("订单详情");

        topLeftIV.setImageResource(R.mipmap.fanhui);

        // The adapters must exist before the details request is made, since showDetails calls
        // setNewData on them.
        initRecyclerViews();

        Logger.d(orderId);

        payTypes = CommonUtils.getCommonParas().getPay_types();

        // Falls back to 0 when the intent has no order_id extra; the same id is later used for
        // payment and for the evaluation screen.
        orderId = getIntent().getIntExtra("order_id", 0);

        presenter.fetchOrderDetails(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unpay_orderinfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerViews() {
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager goodLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        serviceRecyclerView.setLayoutManager(serviceLayoutManager);

        serviceRecyclerView.setNestedScrollingEnabled(false);

        goodRecyclerView.setLayoutManager(goodLayoutManager);
        goodRecyclerView.setNestedScrollingEnabled(false);


        serviceAdapter = new ServiceAdapter(R.layout.item_orderservice, null);
        // Goods rows reuse the item_cancelorder layout, which GoodAdapter fills through its
        // item_cancelorder ids.
        goodAdapter = new GoodAdapter(R.layout.item_cancelorder, null);

        serviceRecyclerView.setAdapter(serviceAdapter);
        goodRecyclerView.setAdapter(goodAdapter);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.unpay_order_bt:
                showPayDialog();

                break;
            case R.id.includde_service:

                showCallDialog();
                break;


        }
    }

    /**
     * Builds a fresh dialog on every tap; confirming while neither payment indicator is selected
     * sends no request.
     */
    private void showPayDialog() {

        final Dialog bottomDialog = new Dialog(activity, R.style.dialog_black_style);
        bottomDialog.setContentView(R.layout.dialog_recharge_type);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.findViewById(R.id.dialog_recharge_agreement).setVisibility(View.GONE);

        final ImageView wechatIv = (ImageView) bottomDialog.findViewById(R.id.recharge_wechat_money_iv);
        final ImageView alipayIv = (ImageView) bottomDialog.findViewById(R.id.recharge_alipay_money_iv);


        // A payment row is made visible only when its flag equals 1; otherwise it keeps the
        // visibility set in the dialog layout.
        if (payTypes.getAlipay() == 1) {
            bottomDialog.findViewById(R.id.dialog_recharge_alipay).setVisibility(View.VISIBLE);
        }
        if (payTypes.getWechatpay() == 1) {
            bottomDialog.findViewById(R.id.dialog_recharge_wechat).setVisibility(View.VISIBLE);
        }

        // Tapping a row selects its indicator and clears the other, so after a tap exactly one of
        // the two is selected.
        bottomDialog.findViewById(R.id.dialog_recharge_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatIv.setSelected(true);
                alipayIv.setSelected(false);
            }
        });
        bottomDialog.findViewById(R.id.dialog_recharge_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatIv.setSelected(false);
                alipayIv.setSelected(true);
            }
        });
        bottomDialog.findViewById(R.id.dialog_recharge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.findViewById(R.id.dialog_recharge_type_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatIv.isSelected()) {
                    // The method key sent is the string wechatpay or alipay, and the dialog stays
                    // open after the request.
                    presenter.requestPayParams(activity, orderId, "wechatpay");
                }
                if (alipayIv.isSelected()) {

                    presenter.requestPayParams(activity, orderId, "alipay");
                }
            }
        });

        Window dialogWindow = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        Display display = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog spans the full display width and sits at the bottom of the window.
        lp.width = display.getWidth(); // 宽度

        dialogWindow.setAttributes(lp);

        // This later call overrides the earlier true, so touching outside does not close the
        // dialog, while the close button still dismisses it.
        bottomDialog.setCanceledOnTouchOutside(false);

        bottomDialog.show();
    }

    @Override
    public void showDetails(OrderDetails details) {

        // The payment area is shown only for status 6 with a price other than the exact string
        // 0.00; for example status 6 with 12.50 shows it, status 6 with 0.00 does not, and other
        // statuses leave it as the layout defines it.
        if (details.getStatus() == 6) {
            if (!"0.00".equals(details.getPrice()))
                findViewById(R.id.unpay_oderinfo_rl).setVisibility(View.VISIBLE);
        }

        serviceAdapter.setNewData(details.getServices());
        goodAdapter.setNewData(details.getGoods());

        bindDetailViews(details);

    }

    private void bindDetailViews(OrderDetails details) {
        unpayOrderID.setText(details.getId() + "");
        unpayOrderTime.setText(details.getArrange_time());
        unpayOrderAddress.setText(details.getLocation_name());
        unpayOrderEmployee.setText(details.getEmployee_name());
        unpayOrderServiceBikeNum.setText(details.getEmployee_car());
        unpayOrderMoney.setText(details.getPrice());

        // Any non-zero cancel_type shows 已取消 whatever the status; otherwise status 6 shows 待支付 and
        // every other status shows 已完成.
        if (details.getCancel_type() == 0) {


            if (details.getStatus() != 6) {
                unpayOrderStatus.setText("已完成");
            } else {
                unpayOrderStatus.setText("待支付");
            }

        } else {
            unpayOrderStatus.setText("已取消");
        }
    }


    @Override
    public void navigateToEvaluation() {

        // Passes the id under order_id, the key ServiceEvaluationActivity reads in its initView.
        Intent intent=new Intent(this,ServiceEvaluationActivity.class);
        intent.putExtra("order_id",orderId);
        startActivity(intent);

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        super.onEvent(baseEvent);

        // The base class handles the event first; only code 39313 triggers the move to the
        // evaluation screen.
        if(baseEvent.code==39313){
            navigateToEvaluation();
        }

    }


    private class ServiceAdapter extends BaseQuickAdapter<OrderDetalis_Service, BaseViewHolder> {

        public ServiceAdapter(int layoutResId, List<OrderDetalis_Service> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetalis_Service item) {
            helper.setText(R.id.item_service_type, item.getService_name());

            // The free-service text depends on an exact string match, so a price of 0.00 shows it
            // while 0 or 0.0 would show ¥0 or ¥0.0.
            if("0.00".equals(item.getPrice())){
                helper.setText(R.id.item_service_money,"免费服务");
            }else{
                helper.setText(R.id.item_service_money, "¥" + item.getPrice());
            }


        }
    }

    private class GoodAdapter extends BaseQuickAdapter<OrderDetails_Good, BaseViewHolder> {

        GoodAdapter(int layoutResId, List<OrderDetails_Good> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetails_Good item) {
            // Each value is joined by string concatenation, so a null name or number shows as the
            // text null and a null cost as ¥null, without failing.
            helper.setText(R.id.item_cancelorder_type, "" + item.getGood_name())
                    .setText(R.id.item_cancelorder_num, "" + item.getNumber())
                    .setText(R.id.item_cancelorder_money, "¥" + item.getCost());
        }
    }
}
