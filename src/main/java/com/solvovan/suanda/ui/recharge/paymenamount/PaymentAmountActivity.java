/*
 * Shows the fee for a service order passed in the intent, and lets the user pay it with Alipay or
 * WeChat, or confirm it when it is free. initView shows the pay rows that CommonParas enables,
 * preselects one, and then fills in the order text. onViewClicked turns taps into presenter calls.
 * The paid path and the free path both end by closing this screen and opening
 * ServiceEvaluationActivity with the order id. The view fields are filled by
 * PaymentAmountActivity_ViewBinding.
 */
package com.solvovan.suanda.ui.recharge.paymenamount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.OrderInfo;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;

public class PaymentAmountActivity extends BaseActivity<PaymentAmountPresenter> implements IPaymentAmountView {

    TextView title;
    TextView payMoneyTv;
    TextView rechargeTypeTv;
    Button rechargeBt;
    ImageView alipayIv;
    ImageView wechatIv;

    /**
     * Read in onViewClicked for the price-rule link.
     */
    CommonParas commonParas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new PaymentAmountPresenter(activity, this);
    }

    @Override
    protected void initView() {
        title.setText("已完成");
        commonParas = CommonUtils.getCommonParas();
        CommonParas.Pay_Types payTypes = CommonUtils.getCommonParas().getPay_types();
        // When payTypes is null, both pay rows keep the visibility the layout gives them and no
        // icon is selected.
        if (payTypes != null) {
            if (payTypes.getAlipay() == 1) {
                findViewById(R.id.recharge_alipay_ll).setVisibility(View.VISIBLE);
            }
            if (payTypes.getWechatpay() == 1) {
                findViewById(R.id.recharge_wechat_ll).setVisibility(View.VISIBLE);
            }
            // WeChat is preselected whenever it is offered, and Alipay only when it is the sole
            // option. If neither flag is 1, nothing is selected and pressing pay asks the user to
            // choose. The selected icon takes no taps, as after a switch.
            if ((payTypes.getAlipay() == 1 && payTypes.getWechatpay() == 1) || (payTypes.getAlipay() == 0 && payTypes.getWechatpay() == 1)) {
                wechatIv.setSelected(true);
                wechatIv.setEnabled(false);
            } else if (payTypes.getAlipay() == 1 && payTypes.getWechatpay() == 0) {
                alipayIv.setSelected(true);
                alipayIv.setEnabled(false);
            }
        }
        showOrderInfo();
    }

    /**
     * Set only when the intent carries extra_recharge. onViewClicked, onPaySuccess and
     * onNavigateToEvaluation all read its id, so the screen needs that extra.
     */
    OrderInfo orderInfo;

    private void showOrderInfo() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_recharge")) {
            orderInfo = (OrderInfo) intent.getSerializableExtra("extra_recharge");
            payMoneyTv.setText("需支付" + orderInfo.getPrice() + "元服务费");
            StringBuffer buffer = new StringBuffer();
            // Each name gets a trailing 、 whenever there is more than one service, so services A
            // and B show as "A、B、". A single service shows with no separator.
            for (int i = 0; i < orderInfo.getServices().size(); i++) {
                if (orderInfo.getServices().size() > 1) {
                    buffer.append(orderInfo.getServices().get(i).getService_name() + "、");
                }else {
                    buffer.append(orderInfo.getServices().get(i).getService_name());
                }
            }
            rechargeTypeTv.setText(buffer);
            // Free is detected by the exact text "0.00", so a price such as "0" or "0.0" takes the
            // paid branch. For a free order both pay rows are hidden, the button moves down by
            // dp_45, and its text is set to 确定.
            if (orderInfo.getPrice().equals("0.00")) {
                findViewById(R.id.recharge_alipay_ll).setVisibility(View.GONE);
                findViewById(R.id.recharge_wechat_ll).setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rechargeBt.getLayoutParams();
                layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_45), 0, 0);
                rechargeBt.setLayoutParams(layoutParams);
                rechargeBt.setText("确定");
                payMoneyTv.setText("本次服务免费");
            } else {
                payMoneyTv.setText("需支付" + orderInfo.getPrice() + "元服务费");
                rechargeBt.setText("立即支付" + orderInfo.getPrice() + "元");
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_alipay_select:
                switchPaySelection();
                break;
            case R.id.recharge_wechat_select:
                switchPaySelection();
                break;
            case R.id.recharge_rule:
                if (!TextUtils.isEmpty(commonParas.getPrice_rule_url())) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("extra_key", R.string.jjgz);
                    intent.putExtra("extra_value", commonParas.getPrice_rule_url());
                    activity.startActivity(intent);
                }
                break;

            case R.id.recharge_bt:
                // The text set in showOrderInfo picks the path: 确定 appears only for a free order,
                // so the order is finished instead of paid.
                if (rechargeBt.getText().equals("确定")) {
                    presenter.finishService(orderInfo.getId());
                } else {
                    // The pay type follows the selected icon. When neither icon is selected,
                    // because no pay type was enabled, a toast asks the user to choose.
                    if (alipayIv.isSelected()) {
                        presenter.requestPayParams(activity, orderInfo.getId(), "alipay");
                    } else if (wechatIv.isSelected()) {
                        presenter.requestPayParams(activity, orderInfo.getId(), "wechatpay");
                    } else {
                        showToast("请选择支付方式");
                    }
                }
                break;
        }
    }

    /**
     * 选择支付方式的处理
     */
    private void switchPaySelection() {
        // Moves the selection to the other icon and disables the newly selected one, so tapping it
        // again does nothing. If neither icon is selected, nothing changes.
        if (alipayIv.isSelected()) {
            alipayIv.setSelected(false);
            wechatIv.setSelected(true);
            alipayIv.setEnabled(true);
            wechatIv.setEnabled(false);
            return;
        }
        if (wechatIv.isSelected()) {
            alipayIv.setSelected(true);
            wechatIv.setSelected(false);
            alipayIv.setEnabled(false);
            wechatIv.setEnabled(true);
        }

    }

    /**
     * Back returns false and every other key returns true. Returning true marks a key as consumed,
     * and super.onKeyDown is never called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the success dialog for 2000 ms, then closes this screen and opens the evaluation
     * screen for orderInfo's id. new Handler() binds to the calling thread's looper, so this
     * method must run on a thread that has one.
     */
    @Override
    public void onPaySuccess() {
        showCancelSuccessDialog("支付成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissCancelSuccessDialog();
                Intent intent = new Intent(PaymentAmountActivity.this, ServiceEvaluationActivity.class);
                intent.putExtra("order_id", orderInfo.getId());
                finish();
                startActivity(intent);
            }
        }, 2000);

    }

    /**
     * WeChat's paid answer arrives as event 39313 and goes on as Alipay's success does.
     */
    @Override
    public void onEvent(BaseEvent baseEvent) {
        super.onEvent(baseEvent);
        if (baseEvent.code == 39313) {
            onPaySuccess();
        }
    }

    /**
     * Makes the same hand-off as onPaySuccess, but with no dialog and no delay.
     */
    @Override//当维修价格为0时，点击确定后触发
    public void onNavigateToEvaluation() {
        Intent intent = new Intent(this, ServiceEvaluationActivity.class);
        intent.putExtra("order_id", orderInfo.getId());
        finish();
        startActivity(intent);

    }
}
