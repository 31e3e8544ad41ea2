/*
 * Shows the driver's bike and the purchase plan's next payment, and starts that payment. initView
 * requests home info and hides the pay method rows that the cached common parameters turn off.
 * onResume reloads the pay info each time the screen returns, and showPayInfo keeps the policy id
 * that the pay button sends along with the chosen method. The pay method choice lives in
 * payByWechat, two check icons and the two rows' enabled flags, and switchPayType changes all of
 * them together.
 */
package com.solvovan.suanda.ui.recharge.mybike;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.util.CommonUtils;

public class MybikeActivity extends BaseActivity<MybikePrensenter> implements IMybikeView{

    /**
     * Bound by MybikeActivity_ViewBinding, and set back to null by its unbind.
     */
    TextView title;
    ImageView topLeftIV;
    TextView bikeNumTV;
    TextView nextPayTV;
    TextView costTV;
    TextView nextDateTV;
    ImageView agreementIV;
    ImageView carIV;

    /**
     * Refreshed from driver info in onResume and in showDriverInfo; stays 0 until one of them
     * finds a driver.
     */
    int driverType = 0;
    /**
     * Must match the selected check icon. initView preselects the wechat icon, or the alipay one
     * when wechat is not offered.
     */
    boolean payByWechat = true;

    /**
     * Set by showPayInfo and sent with every payment request; it is 0 until pay info arrives.
     */
    int policyId;

    int bikeTypeId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity serves as both the Context and the view the presenter reports to.
        presenter = new MybikePrensenter(this,this);
    }

    @Override
    protected void initView() {
        title.setText("我的爱车");
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // Asynchronous request; nothing below waits for it.
        presenter.loadHomeInfo();
        CommonParas commonParas = CommonUtils.getCommonParas();

        // With no cached parameters both rows stay visible; a flag of 0 hides that method's row.
        if(commonParas!=null){
            if(commonParas.getPay_types().getAlipay() == 0){
                findViewById(R.id.mybike_alipay_ll).setVisibility(View.GONE);
            }
            if(commonParas.getPay_types().getWechatpay() == 0){
                findViewById(R.id.mybike_weach_ll).setVisibility(View.GONE);
            }
        }

        // Keeps the icon in step with payByWechat's starting value of true; the chosen row takes
        // no clicks, as after a switch.
        findViewById(R.id.recharge_wechat_money_iv).setSelected(true);
        findViewById(R.id.mybike_weach_ll).setEnabled(false);
        if (commonParas != null && commonParas.getPay_types().getWechatpay() == 0) {
            // With wechat not offered, one switch moves the selection and payByWechat to alipay.
            // For example, alipay=1 and wechatpay=0 leave only the alipay row, selected, with
            // payByWechat false.
            switchPayType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The type is taken only when both the cached driver info and its driver are present.
        if(CommonUtils.getDriverInfo() != null && CommonUtils.getDriverInfo().getDriver() != null) {
            driverType = CommonUtils.getDriverInfo().getDriver().getType();
        }
        // Reloaded on every resume, so the plan is current after returning from another screen.
        presenter.loadPayInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mybike;
    }

    /**
     * Handles all six clickable views bound in MybikeActivity_ViewBinding, dispatching on the view
     * id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.mybike_agreement_iv:
                // Toggles the consent check; its selected state is what the pay button tests.
                if(agreementIV.isSelected()){
                    agreementIV.setSelected(false);
                }else{
                    agreementIV.setSelected(true);
                }
                break;
            case R.id.mybike_agreement_tv:
                Intent intent = new Intent(MybikeActivity.this, WebActivity.class);
                // The key is a string resource id; the value is the fixed agreement address.
                intent.putExtra("extra_key", R.string.user_agreement);
                intent.putExtra("extra_value", "https://api.example/userAgreement");
                startActivity(intent);
                break;
            case R.id.mybike_payment_bt:
                    // Without consent the pay button only shows a toast and sends no request.
                    if (!agreementIV.isSelected()) {
                        showToast("请先阅读并同意《用户协议》");
                        break;
                    }
                    // Both methods make the same request; only the method name passed differs.
                    if (payByWechat) {
                        presenter.requestPayParams(activity,"buy","wechatpay",policyId);
                    } else {
                        presenter.requestPayParams(activity,"buy","alipay",policyId);
                    }
                break;
            case R.id.mybike_weach_ll:
            // The selected method's row is disabled, so a tap can only come from the other row,
            // and it flips the choice.
            case R.id.mybike_alipay_ll:
                switchPayType();
                break;
        }
    }

    /**
     * Picks the direction from the wechat icon's selected state rather than from payByWechat, then
     * flips the flag, so the two stay equal only because they start equal. Example: wechat
     * selected and flag true become alipay selected, alipay row disabled, wechat row enabled and
     * flag false.
     */
    private void switchPayType() {
        if (findViewById(R.id.recharge_wechat_money_iv).isSelected()) {
            findViewById(R.id.recharge_alipay_money_iv).setSelected(true);
            findViewById(R.id.recharge_wechat_money_iv).setSelected(false);
            findViewById(R.id.mybike_weach_ll).setEnabled(true);
            findViewById(R.id.mybike_alipay_ll).setEnabled(false);
        } else {
            findViewById(R.id.recharge_alipay_money_iv).setSelected(false);
            findViewById(R.id.recharge_wechat_money_iv).setSelected(true);
            findViewById(R.id.mybike_weach_ll).setEnabled(false);
            findViewById(R.id.mybike_alipay_ll).setEnabled(true);
        }

        payByWechat = !payByWechat;
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {
        nextPayTV.setText(payInfo.getBuy_info().getCycle_num_cn()+"期还款");
        // The cost is shown with a fixed ".00"; for example, a cost of 299 displays as ¥ 299.00.
        costTV.setText("¥ "+payInfo.getBuy_info().getCost()+".00");
        nextDateTV.setText(payInfo.getBuy_info().getNext_pay_date());
        // Kept for the pay button; the next reload replaces it.
        policyId = payInfo.getBuy_info().getPolicy_id();
        bikeTypeId = payInfo.getBike_type_id();
    }

    @Override
    public void openRenewPage() {
        startActivity(new Intent(this,RenewRentOrServiceActivity.class));
        // Finishing removes this screen, so going back from the renewal page does not return here.
        finish();
    }

    @Override
    public void showDriverInfo(DriverInfo info) {
        DriverInfo.BikeInfo bikeInfo = info.getBike();
        if(info.getDriver() != null){
            driverType = info.getDriver().getType();
        }
        // Concatenating with "" makes a String, so setText treats the value as text rather than as
        // a resource id.
        bikeNumTV.setText(bikeInfo.getBike_num()+"");
        // A null or empty image address leaves carIV unchanged.
        if(!TextUtils.isEmpty(bikeInfo.getBike_type_img())) {
            presenter.loadImage(carIV,bikeInfo.getBike_type_img());
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        // Code 39313 triggers a pay info reload; any other code gets only the base handling.
        if(event.code == 39313){
            presenter.loadPayInfo();
        }
    }
}
