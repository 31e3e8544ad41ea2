/*
 * Base for the app's fragments: onCreateView inflates the layout, binds ButterKnife and registers
 * with EventBus, then onViewCreated runs the initView and initData hooks. onDestroyView unbinds
 * the views, and onDestroy cancels OkGo requests, detaches the presenter and unregisters from
 * EventBus. Unlike in BaseActivity, none of these steps depend on CommonUtils.isOnline(). It
 * implements IBaseView with user-cancellable loading HUDs and centred MToast messages, and reports
 * three fragment pages to Umeng analytics by class name.
 */
package com.solvovan.suanda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.maning.mndialoglibrary.MToast;
import com.maning.mndialoglibrary.MToastConfig;
import com.umeng.analytics.MobclickAgent;
import com.solvovan.suanda.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView {
    public Activity activity;
    public View rootView;
    protected T presenter;
    Unbinder unbinder;
    protected String pageName = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity() here so the HUD and toast helpers have a host before the view
        // exists.
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Registration happens on each view creation while unregistering waits for onDestroy, so
        // the isRegistered check stops a recreated view from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, the reverse of BaseActivity's order.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these three class names get named page starts, and onPause must end the same names;
        // unlike BaseActivity, there is no session-level onResume call here.
        switch (pageName){
            case "ControlFragment":
                MobclickAgent.onPageStart("MyVehiclePage");
                break;
            case "MyInfoFragment":
                MobclickAgent.onPageStart("PersonalCenterPage");
                break;
            case "LoginFragment":
                MobclickAgent.onPageStart("Login/registrationPage");
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        switch (pageName){
            case "ControlFragment":
                MobclickAgent.onPageEnd("MyVehiclePage");
                break;
            case "MyInfoFragment":
                MobclickAgent.onPageEnd("PersonalCenterPage");
                break;
            case "LoginFragment":
                MobclickAgent.onPageEnd("Login/registrationPage");
                break;
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(pageName, "onDestroy");
        // Cancels OkGo requests tagged with this fragment before the presenter is detached.
        OkGo.getInstance().cancelTag(this);
        if (null != presenter) presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // The default subscriber only logs; it gives each subclass the @Subscribe method that
        // EventBus needs in order to accept the registration.
        Log.i(pageName, "event");
    }

    KProgressHUD progressHud;

    @Override
    public void showLoading() {
        // As in BaseActivity, any HUD still showing is dismissed first; the user can cancel this
        // one.
        hideLoading();
        progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait").setDetailsLabel("Downloading data").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f)
                .show();
    }

    @Override
    public void showLoadingWithMessage(String title, String text) {
        hideLoading();
        // Builds the same cancellable HUD as showLoading, with the caller's title and detail text.
        progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(title).setDetailsLabel(text).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f)
                .show();
    }

    @Override
    public void showLoading(String title, String text) {
        showLoadingWithMessage(title, text);
    }

    @Override
    public void hideLoading() {
        if (null != progressHud && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * Left empty, so error codes reported to a fragment show nothing unless a subclass overrides
     * this method.
     */
    @Override
    public void handleError(int code, String message) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        // Builds a centred toast with white text on the black_80 colour, a corner radius of 30 and
        // a stroke width of zero.
        MToastConfig cfg = new MToastConfig.Builder()
                .setGravity(MToastConfig.MToastGravity.CENTRE)
                .setTextColor(getResources().getColor(R.color.white))
                .setBackgroundColor(getResources().getColor(R.color.black_80))
                .setBackgroundCornerRadius(30.0F)
                .setBackgroundStrokeColor(-1)
                .setBackgroundStrokeWidth(0.0F)
                .build();
        MToast.makeTextShort(activity, msg, cfg).show();
    }
}
