/*
 * Screen that shows the driver's bike image with either a return button or a hint, and runs a
 * two-step refund. Each resume asks the presenter for driver info, and showDriverInfo picks button
 * or hint from the foregift status. Tapping return_bt sends applyRefund. A success answer opens a
 * confirm dialog whose button sends applyRefundByType, and a success there replaces the button
 * with the hint. Error answers from the first step open a bottom dialog offering a service call.
 */
package com.solvovan.suanda.ui.bike.returnbond;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.ReturnBond;

public class ReturnBondActivity extends BaseActivity<ReturnBondPresenter> implements IReturnBondVIew {
    /**
     * ReturnBondActivity_ViewBinding's constructor fills in these three views and its unbind sets
     * them back to null, so they are usable only between those two calls.
     */
    TextView title;
    ImageView topLeftIV;
    ImageView bikeIv;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this activity both as its Context and as the view it reports to, and
        // onResume needs it to exist already.
        presenter = new ReturnBondPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once means the button-or-hint state is fetched again each time
        // the screen returns to the front.
        presenter.loadDriverInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_returnbond;
    }

    @Override
    protected void initView() {
        title.setText(getText(R.string.mybike));
        topLeftIV.setImageResource(R.mipmap.fanhui);
    }

    /**
     * Receives clicks from the debounced listeners set up in the binding class; ids other than
     * these three cases are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.return_bt:
                presenter.applyRefund();
                break;
            case R.id.call_service:
                showCallDialog();
                break;
        }
    }

    /**
     * Bottom dialog that shows msg in dialog_return_unenough. Its call button opens the call
     * dialog before closing this one, and cancel only closes it.
     */
    private void showUnenoughDialog(String msg) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_return_vihicle);
        TextView unEnough = dialog.findViewById(R.id.dialog_return_unenough);
        unEnough.setText(msg);
        unEnough.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_return_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 获得屏幕的宽高
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        //设置宽
        lp.width = width;
        // The widened width takes effect only once the params are written back to the window,
        // making the dialog span the full screen width at the bottom.
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the same layout as showUnenoughDialog, but shows the refund tip in
     * dialog_return_content and relabels the call button as the confirm action.
     */
    private void showRefundDialog(String msg) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_return_vihicle);
        TextView content = dialog.findViewById(R.id.dialog_return_content);
        TextView call = dialog.findViewById(R.id.dialog_return_call);
        content.setText(msg);
        call.setText("确认退还");
        content.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_return_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the second step: the first request only returned the tip, and the actual
                // refund request is sent only after the user confirms here.
                presenter.applyRefundByType();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 获得屏幕的宽高
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        //设置宽
        lp.width = width;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showRefundTip(ReturnBond refundTip) {
        showRefundDialog(refundTip.getRefund_tip());
    }

    /**
     * Both error codes from applyRefund end in the same dialog and differ only in the message
     * text.
     */
    @Override
    public void showRefundError(String msg) {
        showUnenoughDialog(msg);
    }

    @Override
    public void showRefundFailure(String msg) {
        showUnenoughDialog(msg);
    }

    /**
     * Used both when the foregift status is 2 and after a confirmed refund succeeds.
     */
    private void showReturnHint(){
        findViewById(R.id.payinstallment_hint_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.return_bt).setVisibility(View.GONE);
    }

    @Override
    public void showForegiftHint() {
       showReturnHint();
    }

    @Override
    public void showDriverInfo(DriverInfo driverInfo) {
        DriverInfo.Driver driver = driverInfo.getDriver();
        DriverInfo.BikeInfo bike = driverInfo.getBike();
        // Any status other than 2 shows return_bt, so status 0 or 1 shows the button, while 2
        // hides it and shows the hint.
        if (driver.getForegift_status() != 2) {
            //显示退还按钮
            findViewById(R.id.return_bt).setVisibility(View.VISIBLE);
            findViewById(R.id.payinstallment_hint_ll).setVisibility(View.GONE);
        } else {
            showReturnHint();
        }
        // TextUtils.isEmpty is true for both null and "", so in either case the load is skipped
        // and bikeIv keeps its layout image.
        if (!TextUtils.isEmpty(bike.getBike_type_img())) {
            //加载车辆图片
            presenter.loadBikeImage(bikeIv, bike.getBike_type_img());
        }
    }

}
