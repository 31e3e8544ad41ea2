/*
 * Shows an invite-a-friend page and lets the user share a link to it. On start the presenter is
 * asked for share details, and showShareInfo stores them, loads the page into the WebView and
 * exposes a script bridge. The stored bean is state shared by three paths: the rules link in the
 * top bar, the share button and the page's own script call. The last two both open a bottom sheet
 * that hands a link card to the share library for the chosen platform. Until the details arrive,
 * the rules link does nothing and the sheet's platform buttons share nothing.
 */
package com.solvovan.suanda.ui.other.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.ShareBean;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;

public class ShareActivity extends BaseActivity<SharePresenter> implements IShareView {

    /**
     * Assigned by ShareActivity_ViewBinding from the layout, and set back to null by its unbind.
     */
    TextView title;
    TextView rightTV;

    ImageView topLeftIV;

    WebView webView;

    /**
     * Null until showShareInfo runs; the rules link and the share sheet buttons read it on each
     * tap.
     */
    ShareBean shareBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity serves as both the Context and the IShareView the presenter reports to.
        presenter = new SharePresenter(this,this);
    }

    @Override
    protected void initView() {
        title.setText(getText(R.string.friend));
        topLeftIV.setImageResource(R.mipmap.fanhui);
        rightTV.setText("活动规则");
        rightTV.setTextColor(ContextCompat.getColor(activity,R.color.white));
        rightTV.setVisibility(View.VISIBLE);
        // Asynchronous: the answer arrives later in showShareInfo, or in handleError when the
        // request or the server's code fails.
        presenter.loadShareInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Receives clicks for the three views wired in ShareActivity_ViewBinding and dispatches on the
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.topbar_right_tv:
                // Nothing to open until showShareInfo has assigned shareBean.
                if (shareBean == null) break;
                Intent intent = new Intent(ShareActivity.this, WebActivity.class);
                // The key extra carries a string resource id (an int), not the text itself.
                intent.putExtra("extra_key", R.string.share_agreement);
                intent.putExtra("extra_value", shareBean.getDetail_url());
                startActivity(intent);
                break;
            case R.id.share_bt:
                showShareDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(requestCode + "  " + resultCode + data);
        // Forwards the result to the share library so it can process results of platform screens
        // it opened from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every callback is empty, so the start, success, error or cancel of a share shows nothing to
     * the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Takes the bean as an argument, but the sheet's lambdas pass the field as it is at tap time,
     * so details that arrive after the sheet opened are still used.
     */
    private void shareToPlatform(SHARE_MEDIA platform, ShareBean shareBean) {
        // Nothing to share until the share info has loaded.
        if (shareBean == null) return;
        // Builds a link card: share_url is the target, img_url is fetched as the thumbnail, and
        // title and desc fill the text.
        UMWeb web = new UMWeb(shareBean.getShare_url());
        web.setTitle(shareBean.getTitle());//标题
        web.setThumb(new UMImage(activity, shareBean.getImg_url()));  //缩略图
        web.setDescription(shareBean.getDesc());//描述
        new ShareAction(this).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
    }

    /**
     * Builds a new sheet on each call; it is reached from the share button and from the page
     * script through the bridge.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(activity,R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);

        // Only cancel dismisses the sheet; the platform buttons start a share and leave it open.
        dialog.findViewById(R.id.dialog_share_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_share_wechat).setOnClickListener(view -> shareToPlatform(SHARE_MEDIA.WEIXIN, shareBean));
        dialog.findViewById(R.id.dialog_share_friend).setOnClickListener(view -> shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean));
        dialog.findViewById(R.id.dialog_share_qq).setOnClickListener(view -> shareToPlatform(SHARE_MEDIA.QQ, shareBean));
        dialog.findViewById(R.id.dialog_share_sina).setOnClickListener(view -> shareToPlatform(SHARE_MEDIA.SINA, shareBean));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        // Anchors the sheet to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // This later call wins over the earlier true, so touches outside the sheet leave it open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showShareInfo(ShareBean shareBean) {
        // Once stored, the rules link and the share sheet start working, since they read the field
        // on each tap.
        this.shareBean = shareBean;
        // The token goes on as a query parameter: a show_url of .../invite loads as
        // .../invite?driver_token=<token>.
        CommonUtils.loadUrl(webView,shareBean.getShow_url()+"?driver_token="+ CommonUtils.getToken());
        // Page scripts reach JavaScriptInterface under the global name sgj, for example by calling
        // sgj.showShareDilaog().
        webView.addJavascriptInterface(new JavaScriptInterface(this),"sgj");
        Logger.d(shareBean.getShow_url());
    }

    //  给新WebView 加入js 支持
    public class JavaScriptInterface {

        Context context;

        /**
         * Built in showShareInfo with the activity itself as the Context.
         */
        JavaScriptInterface(Context ctx) {
            context = ctx;
        }

        /**
         * Page scripts call this by its exact name, so renaming it breaks those calls. It runs on
         * the WebView's bridge thread, so the sheet is shown on the UI thread.
         */
        @JavascriptInterface
        public void showShareDilaog() {
            runOnUiThread(ShareActivity.this::showShareDialog);
        }
    }


}
