/*
 * Base for the app's activities: onCreate loads a font, sets the layout, runs the initData and
 * initView hooks and records the activity in BaseApp's stack, while onDestroy cancels requests,
 * detaches the presenter and removes it again. Router injection, ButterKnife, EventBus and push
 * start-up run only when CommonUtils.isOnline() is true, and teardown checks it again. It
 * implements IBaseView for presenters with loading HUDs, toasts and an error handler that logs the
 * user out on two codes, builds the call and contact dialogs, and reports selected pages to Umeng
 * analytics by class name.
 */
package com.solvovan.suanda.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cdel.framework.ui.dialog.DialogUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.solvovan.suanda.R;
import com.solvovan.suanda.location.BaiduLocation;
import com.solvovan.suanda.permission.PermissionActivity;
import com.solvovan.suanda.router.Navigator;
import com.solvovan.suanda.router.RouterManager;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.Remember;
import com.solvovan.suanda.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<T extends BasePresenter> extends PermissionActivity implements IBaseView {
    public Activity activity;
    public T presenter;
    public Unbinder unbinder;
    KProgressHUD progressHud;
    public Typeface typeface;
    Dialog cancelSuccessDialog;
    protected Dialog callDialog, serviceDialog;
    private String contactPhone;
    /**
     * Simple class name of the concrete subclass; onResume and onPause match it against fixed
     * names, so renaming a subclass silently drops its page tracking.
     */
    protected String pageName = getClass().getSimpleName();

    /**
     * Hook that runs before super.onCreate and before any layout is set; it is empty by default.
     */
    public void initBeforeCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        typeface = Typeface.createFromAsset(getAssets(),"font/dinpro_medium.ttf");
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        // Read once so that injection, binding and EventBus registration in this call agree; when
        // false, unbinder stays null and the activity is not registered.
        boolean isOnline = CommonUtils.isOnline();
        if (isOnline) {
            RouterManager.getInstance().inject(this);
        }
        activity = this;
        // The layout must be set before ButterKnife.bind, which looks views up in it, and before
        // setFitsSystemWindows reads the content child.
        setContentView(getLayoutId());
        if(isOnline) {
            unbinder= ButterKnife.bind(this);
        }
        // initData runs before initView, the reverse of BaseFragment's order.
        initData(savedInstanceState);
        initView();
        // Pairs with BaseApp.removeAndFinishActivity in onDestroy, which takes the entry out
        // again.
        BaseApp.pushActivity(this);
        if(isOnline) {
            // The isRegistered check avoids the exception EventBus throws when one subscriber
            // registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            PushAgent.getInstance(activity).onAppStart();
        }
        setFitsSystemWindows(activity);
    }
    public void setFitsSystemWindows(Activity activity) {
        // Applies fitsSystemWindows to the first child of the content frame, which is the root of
        // the layout set in onCreate; nothing happens when the frame has no child.
        ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isOnline is checked again here rather than remembered, so teardown follows its value at
        // destroy time.
        if (CommonUtils.isOnline()) {
            BaiduLocation.stopLocation();
            EventBus.getDefault().unregister(this);
            // Cancels OkGo requests that were tagged with this activity.
            OkGo.getInstance().cancelTag(this);
        }
        if (null != presenter) {
            presenter.detachView();
        }
        // Removes the activity from BaseApp's stack; that helper also calls finish on it.
        BaseApp.removeAndFinishActivity(this);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the listed class names get a named page start; every other page still gets the
        // session-level onResume call. Each case must mirror the onPageEnd case in onPause with
        // the same page name.
        if (CommonUtils.isOnline()) {
            MobclickAgent.onResume(this);
            switch (pageName){
                case "MybikeActivity":
                    MobclickAgent.onPageStart("MyCarPage");
                    break;
                case "TouchMoneyActivity":
                    MobclickAgent.onPageStart("TopUpDetailPage");
                    break;
                case "MouthCardActivity":
                    MobclickAgent.onPageStart("DriverCardPage");
                    break;
                case "SettingActivity":
                    MobclickAgent.onPageStart("SystemSettingsPage");
                    break;
                case "ChangePsActivity":
                    MobclickAgent.onPageStart("ChangePasswordPage");
                    break;
                case "FindPwdActivity":
                    MobclickAgent.onPageStart("RetrievePasswordPage");
                    break;
                case "AuthenticationActivity":
                    MobclickAgent.onPageStart("RealNameAuthenticationPage");
                    break;
                case "ServiceActivity":
                    MobclickAgent.onPageStart("DepositDetailsPage");
                    break;
                case "RechargeActivity":
                    MobclickAgent.onPageStart("RenewMonthlyPage");
                    break;
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(pageName, "onStart()");
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(pageName, "onStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume case for case, so keep the two switches in step when adding or renaming
        // a page.
        if (CommonUtils.isOnline()) {
            MobclickAgent.onPause(this);
            switch (pageName){
                case "MybikeActivity":
                    MobclickAgent.onPageEnd("MyCarPage");
                    break;
                case "TouchMoneyActivity":
                    MobclickAgent.onPageEnd("TopUpDetailPage");
                    break;
                case "MouthCardActivity":
                    MobclickAgent.onPageEnd("DriverCardPage");
                    break;
                case "SettingActivity":
                    MobclickAgent.onPageEnd("SystemSettingsPage");
                    break;
                case "ChangePsActivity":
                    MobclickAgent.onPageEnd("ChangePasswordPage");
                    break;
                case "FindPwdActivity":
                    MobclickAgent.onPageEnd("RetrievePasswordPage");
                    break;
                case "AuthenticationActivity":
                    MobclickAgent.onPageEnd("RealNameAuthenticationPage");
                    break;
                case "ServiceActivity":
                    MobclickAgent.onPageEnd("DepositDetailsPage");
                    break;
                case "RechargeActivity":
                    MobclickAgent.onPageEnd("RenewMonthlyPage");
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }

    public void showCallDialog() {
        // Built on first use and then reused. The server phone is read from the app config at
        // click time, so a changed config applies without rebuilding the dialog.
        if (null == callDialog) {
            callDialog = new Dialog(activity, R.style.dialog_black_style);
            callDialog.setContentView(R.layout.dialog_call);
            callDialog.setCanceledOnTouchOutside(true);
            callDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().callPhone(BaseActivity.this, CommonUtils.getAppConfig().getServer_phone());
                    DialogUtils.dismissDialog(callDialog);
                }
            });
            callDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.dismissDialog(callDialog);
                }
            });
            // This later call overrides the true set above, so taps outside the dialog do not
            // close it.
            callDialog.setCanceledOnTouchOutside(false);
        }
        DialogUtils.showDialog(callDialog);
    }
    public void showContactDialog(final String phone) {
        // Built once and reused; the listener dials the phone of the latest call.
        contactPhone = phone;
        if (null == serviceDialog) {
            serviceDialog = new Dialog(activity, R.style.dialog_black_style);
            serviceDialog.setContentView(R.layout.dialog_call);
            serviceDialog.setCanceledOnTouchOutside(true);
            // The text view of the shared dialog_call layout is overwritten with a fixed contact
            // prompt for this dialog.
            TextView contentDialog= serviceDialog.findViewById(R.id.dialog_call);
            contentDialog.setText("确认联系运维人员");
            serviceDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.getInstance().callPhone(BaseActivity.this, contactPhone);
                    DialogUtils.dismissDialog(serviceDialog);
                }
            });
            serviceDialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.dismissDialog(serviceDialog);
                }
            });
            serviceDialog.setCanceledOnTouchOutside(false);
        }
        DialogUtils.showDialog(serviceDialog);
    }

    @Override
    public void showLoading() {
        // hideLoading runs on the calling thread, while the new HUD is created on the UI thread;
        // the user cannot cancel this HUD.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    progressHud = KProgressHUD.create(activity).
                            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).
                            setLabel("加载中").
                            setDetailsLabel(null).
                            setCancellable(false).
                            setAnimationSpeed(2).
                            setDimAmount(0.5f).
                            show();
                } catch (Exception e) {
                    // Any exception while building or showing the HUD is printed and swallowed, so
                    // progressHud may still point to the HUD that was just dismissed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoadingWithMessage(String title, String text) {
        hideLoading();
        try {
            progressHud = KProgressHUD.create(activity).
                    setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDetailsLabel(text)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(String title, String text) {
        showLoadingWithMessage(title, text);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no HUD exists or it is already hidden; errors from dismiss are printed
        // and swallowed.
        if (null != progressHud && progressHud.isShowing()) {
            try {
                progressHud.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleError(int code, String message) {
        // Any loading HUD is closed before the code decides what to show.
        hideLoading();
        switch (code) {
            // Codes 103 and 4097 clear the stored userinfo and remember_token, open LoginActivity
            // and toast a re-login message; this activity itself stays open.
            case 103:
            case 4097:
                Remember.remove("userinfo");
                Remember.remove("remember_token");
                activity.startActivity(new Intent(activity, LoginActivity.class));
                showToast("登录失效，请重新登录！");
                break;
            // 500, 404 and -1 share the generic requestDefeated text, whatever message is passed.
            case 500:
            case 404:
            case -1:
                showToast(getString(R.string.requestDefeated));
                break;
            // Any other code shows the server message, or nothing when that message is null or
            // empty.
            default:
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
        }

    }

    @Override
    public void showMessage(String msg) {
        showToast( msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showCancelSuccessDialog(String message) {
        // A new dialog is built on every call and replaces the field, so
        // dismissCancelSuccessDialog closes only the latest one.
        cancelSuccessDialog = new Dialog(activity, R.style.dialog_style);
        cancelSuccessDialog.setContentView(R.layout.dialog_cancel_success);
        TextView tv = cancelSuccessDialog.findViewById(R.id.dialog_cancel_tv);
        tv.setText(message);

        cancelSuccessDialog.setCanceledOnTouchOutside(false);
        if (null != cancelSuccessDialog && !cancelSuccessDialog.isShowing()) {
            try {
                cancelSuccessDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void dismissCancelSuccessDialog() {
        // This is a no-op when the dialog was never shown or is already hidden.
        if (null != cancelSuccessDialog && cancelSuccessDialog.isShowing()) {
            try {
                cancelSuccessDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
