/*
 * Screen that shows a URL in a WebView under a title bar. Callers start it through startWebPage or
 * startWebPageByResId, or with their own Intent carrying the title under "extra_key" and the URL
 * under "extra_value". initData reads those extras. initView looks up any views the binding left
 * null, loads the page through CommonUtils.setupWebView, and shows the page's own title only when
 * none was given.
 */
package com.solvovan.suanda.ui.other.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.IWebTitleCallBack;
import com.solvovan.suanda.util.CommonUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener
{

    TextView title;
    WebView webView;
    ImageView topLeftIV;
    RelativeLayout topBarLeft;

    /**
     * web页面的标题.
     */
    private String pageTitle;

    String url;


    /**
     * 根据资源ID启动一个WEB页面.
     *
     * @param context   Context对象.
     * @param titleId 页面标题的资源ID.
     * @param url   页面的url.
     */
    public static void startWebPageByResId(final Context context, final int titleId, final String url)
    {
        // 0 = no title: the page's own title is shown
        startWebPage(context, titleId == 0 ? null : context.getString(titleId), url);
    }

    /**
     * 根据标题启动一个WEB页面.
     *
     * @param context   Context对象.
     * @param title 页面标题.
     * @param url   页面的url.
     */
    public static void startWebPage(final Context context, final String title, final String url)
    {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_key", title);
        intent.putExtra("extra_value", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // The title comes under "extra_key", as a String or as a string resource id.
        Object titleExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra_key");
        // An Integer extra, such as the string resource id sent from the settings agreement row,
        // is resolved with getString. Anything else is read as a String; getStringExtra would
        // yield null for an Integer, which is why the type is checked first.
        pageTitle = titleExtra instanceof Integer ? getString((Integer) titleExtra) : getIntent().getStringExtra("extra_key");
        url = getIntent().getStringExtra("extra_value");
        Log.i(TAG, "initPresenter: "+url);
    }

    @Override
    protected void initView()
    {
        // Each view is looked up here only if the binding did not already fill it.
        if(this.title==null)
        {
            this.title = (TextView) this.findViewById(R.id.topbar_title);
        }
        this.title.setText(pageTitle);

        if (topLeftIV == null)
            topLeftIV = (ImageView) findViewById(R.id.topbar_left_iv);
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // The click listener is attached only on this fallback path, because the binding already
        // attaches its own to the back bar.
        if (topBarLeft == null)
        {
            topBarLeft = (RelativeLayout) findViewById(R.id.topbar_left);
            topBarLeft.setOnClickListener(this);
        }

        // 设置webview.
        if(this.webView==null)
        {
            this.webView = (WebView) this.findViewById(R.id.webView);
        }
        CommonUtils.setupWebView(this.webView, url, new IWebTitleCallBack()
        {
            @Override
            public void onWebTitleReceived(final WebView view, final String title)
            {
                // A title given by the caller always wins; the page's title is used only when none
                // was given and the page supplies a non-empty one. For example, the privacy page
                // opened with "" shows the title the page reports.
                if (!TextUtils.isEmpty(pageTitle))
                {
                    return;
                }

                if (TextUtils.isEmpty(title))
                {
                    return;
                }

                pageTitle = title;
                // The outer-class qualifier is needed because the callback parameter named title
                // hides the field.
                WebActivity.this.title.setText(pageTitle);
            }
        });
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_web;
    }
}
