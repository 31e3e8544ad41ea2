/*
 * Settings screen that shows the app version and handles taps on its rows. The rows cover back,
 * the user agreement and privacy pages in WebActivity, cache clearing, feedback, and sign-out.
 * Sign-out goes through a bottom dialog that deletes the stored user info and token, then closes
 * this screen after a short delay. The presenter holds no logic, so all the work happens here.
 */
package com.solvovan.suanda.ui.other.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.ui.feedback.FeedbackActivity;
import com.solvovan.suanda.util.DataCleanManager;
import com.solvovan.suanda.util.Remember;
import com.solvovan.suanda.util.SystemUtil;

public class SettingActivity extends BaseActivity<SettingPrensenter> implements ISettingView
{

    TextView versionTV;
    TextView title;
    ImageView topLeftIV;


    @Override
    protected void initData(Bundle savedInstanceState)
    {
        presenter = new SettingPrensenter(this, this);
    }

    @Override
    protected void initView()
    {
        title.setText(getString(R.string.setting_title));
        versionTV.setText("v " + SystemUtil.getAppVersionName(this));
        topLeftIV.setImageResource(R.mipmap.fanhui);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.setting_agreement_ll:
                // The title is passed as a string resource id, an Integer, under "extra_key";
                // WebActivity resolves that case with getString.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("extra_key", R.string.user_agreement);
                intent.putExtra("extra_value", "https://api.app-backend.example/userAgreement");
                startActivity(intent);
                break;
            case R.id.setting_clearcache_ll:
                try
                {
                    String cache = DataCleanManager.getTotalCacheSize(activity);
                    Logger.d(cache);
                    // Only the exact string "0K" counts as no cache; any other size string leads
                    // to clearing.
                    if (cache.equals("0K"))
                        showToast("暂无缓存");
                    else
                    {
                        DataCleanManager.clearAllCache(activity);
                        showToast("缓存清除成功");
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.setting_feedback_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.setting_privacy_ll:
                // An empty title leaves WebActivity free to use the page's own title once it
                // loads.
                WebActivity.startWebPage(this, "", "https://api.app-backend.example/policy.html");
                break;
            case R.id.setting_signout:
                showExitDialog();
                break;
        }
    }


    private void showExitDialog()
    {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.dialog_exit_bt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Signing out here only removes these two stored values; no server call is made.
                Remember.removeValue("userinfo");
                Remember.removeValue("remember_token");
                dialog.dismiss();
                // finish is posted 500 ms later on the main thread instead of running at once.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                }, 500);
            }
        });
        dialog.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        // The dialog is anchored to the bottom and stretched to the full screen width taken from
        // the display metrics.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        wl.width = width;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_setting;
    }
}
