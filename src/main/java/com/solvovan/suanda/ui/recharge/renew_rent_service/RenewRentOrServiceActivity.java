/*
 * Screen where a driver renews a rent or service card and starts a deposit refund or a vehicle
 * return. Each onResume asks the presenter for driver and card data. showDriverInfo then sets the
 * refund row, the return mode and driverType, and showPayInfo fills one of two adapters and sets
 * payAmount. Card clicks update the shared selectedPosition, and the pay sheet sends that card's
 * id with the chosen channel through requestPayParams. Taps on the refund row go to applyRefund or
 * showCallDialog, and the refund callbacks show the tip, the error or the in-progress hint.
 */
package com.solvovan.suanda.ui.recharge.renew_rent_service;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.PayInfo;
import com.solvovan.suanda.bean.ReturnBond;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.view.SpaceItemDecoration;

import java.util.List;

public class RenewRentOrServiceActivity extends BaseActivity<RenewRentOrServicePresenter> implements IRenewRentOrServiceView {

    public static int RENT_TYPE = 1;
    public static int SERVICE_TYPE = 2;
    /**
     * Set from the "type" intent extra by the ARouter injector; it stays null when the extra is
     * absent.
     */
    String type;      //RENT_TYPE 1-租车  SERVICE_TYPE  2-服务卡续租
    TextView titleTv;
    TextView bikeNumTv;
    TextView restDayTv;
    ImageView topLeftIV;
    ImageView carIV;
    RecyclerView recyclerView;
    Button payButton;
    TextView returnBondTv;
    TextView noBondHintTv;
    RelativeLayout returnBondRL;
    ServiceAdapter serviceAdapter;
    RentAdapter rentAdapter;
    /**
     * Channel flags from the shared common params, refreshed on every onResume; a value of 1 means
     * the channel is offered, and showPayDialog reads it as well.
     */
    CommonParas.Pay_Types payTypes;
    /**
     * Channel that the next switchPayChannel call will select, not the one shown now: that method
     * applies the flag and then flips it.
     */
    boolean isWechatPay = true;
    /**
     * Cost of the selected card as text, used only in the confirm button label.
     */
    private String payAmount;
    private boolean isReturnVehicleMode;       //是否是退车模式
    /**
     * One index shared by both adapters' click handlers and by the pay sheet's card lookup; it is
     * never reset, so it survives list reloads.
     */
    int selectedPosition;
    /**
     * Driver type from showDriverInfo: 1 pays from the rent list and 2 from the service list. It
     * is 0 until driver info arrives, and with 0 the confirm button sends nothing.
     */
    int driverType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payinstallment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new RenewRentOrServicePresenter(this, this);
    }

    @Override
    protected void initView() {
        String titleText = "";
        // Only the exact string "2" picks the renewal title; null or any other value gives the
        // plain title.
        if (String.valueOf(SERVICE_TYPE).equals(type)) {
            titleText = ContextHolder.getString(R.string.mybike_renew);
        } else {
            titleText = ContextHolder.getString(R.string.mybike);
        }
        titleTv.setText(titleText);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen and also when onPaySuccess calls it, so driver info
        // and the card list are requested again each time.
        super.onResume();
        presenter.loadDriverInfo();
        switchPayChannel();
        presenter.loadPayInfo();
        // A row is shown only for a flag equal to 1; any other value leaves the row as the layout
        // has it.
        payTypes = CommonUtils.getCommonParas().getPay_types();
        if (payTypes.getAlipay() == 1)
            findViewById(R.id.rcharge_alipay_ll).setVisibility(View.VISIBLE);
        if (payTypes.getWechatpay() == 1)
            findViewById(R.id.rcharge_wechat_ll).setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        // Cards sit in a two-column grid with a dp_3 gap between them.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_3)));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Both adapters use the same item layout and start with no data; neither is attached to
        // the list until showPayInfo picks one.
        serviceAdapter = new ServiceAdapter(R.layout.item_renew_mouthcard, null);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // This index drives the highlight and the amount here, and later the card id that
                // the confirm button sends.
                selectedPosition = position;
                serviceAdapter.setSelectedPosition(selectedPosition);
                payAmount = serviceAdapter.getData().get(position).getCost() + "";
            }
        });
        rentAdapter = new RentAdapter(R.layout.item_renew_mouthcard, null);
        rentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                selectedPosition = position;
                rentAdapter.setSelectedPosition(selectedPosition);
                payAmount = rentAdapter.getData().get(position).getCost() + "";
            }
        });
    }

    /**
     * Click target for the six views wired in the view binding; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_agreement:
                // Opens WebActivity with the shoufeiguize string resource and a fixed agreement
                // page address.
                WebActivity.startWebPageByResId(this, R.string.shoufeiguize, "https://driver-api.example/chargeAgreement");
                break;
            case R.id.topbar_left:
                finish();
                break;
            case R.id.payinstallment_returnbond_ll:
                // isReturnVehicleMode is set by showDriverInfo for deposit status 4; until driver
                // info loads it is false, so a tap requests a refund.
                if (isReturnVehicleMode) {
                    showCallDialog();
                } else {
                    presenter.applyRefund();
                }
                break;
            case R.id.rcharge_alipay_ll:
            // Disabled views do not fire clicks, and switchPayChannel disables the row of the
            // current channel, so only a tap on the other row switches.
            case R.id.rcharge_wechat_ll:
                switchPayChannel();
                break;
            case R.id.payinstallment_bt:
                showPayDialog();
                break;
        }
    }

    /**
     * Bottom sheet that picks the channel and sends the payment request. It starts with WeChat
     * selected when it is offered, else Alipay, whatever the page shows.
     */
    private void showPayDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_recharge_type);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.dialog_recharge_agreement).setVisibility(View.GONE);
        dialog.findViewById(R.id.recharge_wechat_money_iv).setSelected(payTypes.getWechatpay() == 1);
        dialog.findViewById(R.id.recharge_alipay_money_iv).setSelected(payTypes.getWechatpay() != 1);
        if (payTypes.getAlipay() == 1)
            dialog.findViewById(R.id.dialog_recharge_alipay).setVisibility(View.VISIBLE);
        if (payTypes.getWechatpay() == 1)
            dialog.findViewById(R.id.dialog_recharge_wechat).setVisibility(View.VISIBLE);
        final ImageView wechatIv = dialog.findViewById(R.id.recharge_wechat_money_iv);
        final ImageView alipayIv = dialog.findViewById(R.id.recharge_alipay_money_iv);
        Button confirmButton = dialog.findViewById(R.id.dialog_recharge_type_bt);
        // Uses payAmount as it stands when the dialog opens: the selected card's cost.
        confirmButton.setText("确认支付" + payAmount + "元");
        dialog.findViewById(R.id.dialog_recharge_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two icons behave as a radio pair; the confirm button reads only wechatIv.
                wechatIv.setSelected(false);
                alipayIv.setSelected(true);
            }
        });
        dialog.findViewById(R.id.dialog_recharge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_recharge_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatIv.setSelected(true);
                alipayIv.setSelected(false);
            }
        });
        dialog.findViewById(R.id.dialog_recharge_type_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked WeChat icon sends "wechatpay" and anything else sends "alipay". The id
                // key, the id and the "rent" or "server" tag follow driverType. Example:
                // driverType 2 with the third card picked sends the server_card_id of
                // serviceAdapter item 2.
                if (wechatIv.isSelected()) {
                    // A driverType other than 1 or 2 sends no request, but the sheet still closes.
                    switch (driverType) {
                        case 1: //租车车手
                            // Reads rentAdapter, so selectedPosition must index the rent list that
                            // showPayInfo loaded.
                            presenter.requestPayParams(activity, "wechatpay", "card_id", rentAdapter.getData().get(selectedPosition).getCard_id(), "rent");
                            break;
                        case 2://服务卡车辆
                            presenter.requestPayParams(activity, "wechatpay", "server_card_id", serviceAdapter.getData().get(selectedPosition).getServer_card_id(), "server");
                            break;
                    }
                } else {
                    switch (driverType) {
                        case 1: //租车车手
                            presenter.requestPayParams(activity, "alipay", "card_id", rentAdapter.getData().get(selectedPosition).getCard_id(), "rent");
                            break;
                        case 2://服务卡车辆
                            presenter.requestPayParams(activity, "alipay", "server_card_id", serviceAdapter.getData().get(selectedPosition).getServer_card_id(), "server");
                            break;
                    }
                }
                // Closes straight after the request call, whichever branch ran.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet is anchored to the bottom and stretched to the full screen width in pixels.
        window.setGravity(Gravity.BOTTOM);
        WindowManager manager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        lp.width = width;
        window.setAttributes(lp);
        // This later setting wins over the one made at creation, so a tap outside never closes the
        // sheet; the close icon, the confirm button or back do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Applies the channel held in isWechatPay, then flips the flag. Example: with the flag true,
     * the WeChat icon is selected, its row is disabled and the Alipay row is enabled; the flag
     * becomes false, so the next call selects Alipay.
     */
    private void switchPayChannel() {
        if (isWechatPay) {
            findViewById(R.id.recharge_alipay_money_iv).setSelected(false);
            findViewById(R.id.recharge_wechat_money_iv).setSelected(true);
            findViewById(R.id.rcharge_wechat_ll).setEnabled(false);
            findViewById(R.id.rcharge_alipay_ll).setEnabled(true);
        } else {
            findViewById(R.id.recharge_wechat_money_iv).setSelected(false);
            findViewById(R.id.recharge_alipay_money_iv).setSelected(true);
            findViewById(R.id.rcharge_wechat_ll).setEnabled(true);
            findViewById(R.id.rcharge_alipay_ll).setEnabled(false);
        }
        isWechatPay = !isWechatPay;
    }

    @Override
    public void onEmptyData() {
        // The refund is under way: the hint replaces the refund row, as ReturnBondActivity does.
        returnBondRL.setVisibility(View.GONE);
        noBondHintTv.setText("押金退还中");
        noBondHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayInfo(PayInfo payInfo) {
        // The rent list takes priority whenever it is non-null. Whichever list is chosen must hold
        // the selected card, or get throws.
        if (payInfo.getRent_info() != null) {
            // setNewData swaps the list but keeps the adapter's own selectedPosition, so after a
            // reload the highlight stays on the same index as the amount.
            rentAdapter.setNewData(payInfo.getRent_info());
            recyclerView.setAdapter(rentAdapter);
            // The amount is the selected card's, the first one until another is clicked.
            payAmount = payInfo.getRent_info().get(selectedPosition).getCost() + "";
        } else {
            serviceAdapter.setNewData(payInfo.getServer_info());
            recyclerView.setAdapter(serviceAdapter);
            payAmount = payInfo.getServer_info().get(selectedPosition).getCost() + "";
        }
    }

    @Override
    public void onPaySuccess() {
        // Requests driver and card data again, so remaining days and deposit status refresh after
        // paying.
        onResume();
        showCancelSuccessDialog("支付成功");
        // Hides the success dialog after 1000 ms through a Handler bound to the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissCancelSuccessDialog();
            }
        }, 1000);
    }

    @Override
    public void showReturnBond(ReturnBond returnBond) {
        // The refund tip becomes the body of a confirm dialog; applyRefundWithType is called only
        // when the user confirms.
        showRefundDialog(returnBond.getRefund_tip());
    }

    @Override
    public void showReturnError(String msg) {
        // The message goes into the not-eligible dialog, whose second button opens the call
        // dialog.
        showUnenoughDialog(msg);
    }

    /**
     * @param hint 显示不满足退车条件的提示dialog
     */
    private void showUnenoughDialog(String hint) {
        // Uses the same layout as the refund dialog, but fills the unenough text view instead of
        // the content view.
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_return_vihicle);
        TextView unenoughHit = dialog.findViewById(R.id.dialog_return_unenough);
        unenoughHit.setText(hint);
        unenoughHit.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.dialog_return_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the call dialog first, then closes this one.
                showCallDialog();
                dialog.dismiss();

            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager manager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        lp.width = width;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 是否确认退还押金的dialog
     */
    private void showRefundDialog(String hint) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_return_vihicle);
        TextView text = dialog.findViewById(R.id.dialog_return_content);
        TextView call = dialog.findViewById(R.id.dialog_return_call);
        text.setText(hint);
        // The call button is relabelled to confirm the return, and here it sends the typed refund
        // request instead of opening a call.
        call.setText("确认退还");
        text.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_return_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.applyRefundWithType();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager manager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        lp.width = width;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showDriverInfo(DriverInfo driverInfo) {
        // bike and driver are read without null checks, so the reply must contain both.
        DriverInfo.BikeInfo bike = driverInfo.getBike();
        DriverInfo.Driver driver = driverInfo.getDriver();
        // 押金状态为 4 时按钮用于退还车辆
        if (driver.getForegift_status() == 4) {
            returnBondTv.setText("退还车辆");
            // Read by onClick to send a tap on the refund row to showCallDialog instead of
            // applyRefund.
            isReturnVehicleMode = true;
        } else {
            returnBondTv.setText("退还押金");
            isReturnVehicleMode = false;
        }
        // The image loads only when a URL string is present; otherwise carIV keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(bike.getBike_type_img()))
            presenter.loadRoundedImage(activity, carIV, bike.getBike_type_img());
        // 车手类型为租车(1)时才处理退押金选项的显示
        if (driver.getType() == 1) {
            // Status 1 or 4 shows the refund row and 0 shows the no-deposit hint. Any other
            // status, or a driver type other than 1, leaves both views as they were.
            if (driver.getForegift_status() == 1) {
                returnBondRL.setVisibility(View.VISIBLE);
                noBondHintTv.setVisibility(View.GONE);
            } else if (driver.getForegift_status() == 0) {
                returnBondRL.setVisibility(View.GONE);
                noBondHintTv.setVisibility(View.VISIBLE);
            } else if (driver.getForegift_status() == 4) {
                returnBondRL.setVisibility(View.VISIBLE);
                noBondHintTv.setVisibility(View.GONE);
            }
        }
        // Stored for the pay sheet, which picks the rent or service list by it.
        driverType = driver.getType();
        bikeNumTv.setText("编号" + bike.getBike_num());
        // Negative days are clamped: -3 shows as 0 days, while 12 shows as 12.
        restDayTv.setText("剩余：" + Math.max(0, driverInfo.getDriver().getRest_server_days()) + "天");
    }

    /**
     * Grid adapter for service cards; it shows the cost and the list price and highlights the
     * selected index.
     */
    private class ServiceAdapter extends BaseQuickAdapter<PayInfo.Service_Info, BaseViewHolder> {
        /**
         * Starts at 0, so the first card is highlighted before any click, matching the first
         * card's amount set in showPayInfo.
         */
        int selectedPosition;

        public ServiceAdapter(int layoutResId, List<PayInfo.Service_Info> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayInfo.Service_Info item) {
            // Compares each holder's adapter position with selectedPosition to choose the
            // highlight or the clear background.
            helper
                    .setText(R.id.item_recharge_cost, item.getCost() + "")
                    .setText(R.id.item_recharge_old_price, item.getPrice() + "")
                    .setBackgroundRes(R.id.item_renew_select_rl, helper.getAdapterPosition() == selectedPosition ? R.mipmap.zhezhao : R.drawable.touming);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinds every row, so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }
    }

    /**
     * Rent cards also show the card name, a labelled list price and a derate tag.
     */
    private class RentAdapter extends BaseQuickAdapter<PayInfo.Rent_Info, BaseViewHolder> {
        int selectedPosition;

        RentAdapter(int layoutResId, List<PayInfo.Rent_Info> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayInfo.Rent_Info item) {
            // The derate tag is visible only when getDerate is not the empty string; unlike
            // ServiceAdapter, the clear background here is a mipmap.
            helper
                    .setText(R.id.item_recharge_cost, item.getCost() + "")
                    .setText(R.id.item_recharge_name, item.getCard_name())
                    .setText(R.id.item_recharge_old_price, "原价： " + item.getPrice() + "元")
                    .setBackgroundRes(R.id.item_renew_select_rl, helper.getAdapterPosition() == selectedPosition ? R.mipmap.zhezhao : R.mipmap.touming)
                    .setVisible(R.id.item_recharge_hide, !item.getDerate().equals(""));
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
