/*
 * Full-screen web page with a top bar, driven by WebViewCtrl. initData reads the "url" extra and
 * builds the controller around the bound BridgeWebView, and initView fills the top bar and marks
 * the view ready. After that, the controller reports page titles through onTitleChanged and
 * handles back presses. It also gets first refusal on activity results and is told of event 39313
 * through onPaySuccess, and onDestroy releases it.
 */
package com.solvovan.bucuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.viewcontrol.WebViewCtrl;
import com.solvovan.suanda.base.BaseEvent;

/**
 * js请求页面
 */

public class JsWebActivity extends com.solvovan.suanda.base.BaseActivity implements WebViewCtrl.OnTitleListener {
    String url = "";
    TextView title;
    ImageView topLeftIV;
    BridgeWebView webView;
    WebViewCtrl webViewCtrl;
    /**
     * Set in initView; until then back presses are ignored.
     */
    private boolean viewReady;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewCtrl != null) {
            webViewCtrl.release();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // A missing extra yields null here, replacing the empty default before it reaches
            // WebViewCtrl.
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // R here is the picker library's R class, so app_name is read through its id; the layout
        // and other resources use com.solvovan.suanda.R. webView must already be bound when
        // this runs.
        webViewCtrl = new WebViewCtrl(this, webView, ContextHolder.getString(R.string.app_name), url, this);
    }

    @Override
    protected int getLayoutId() {
        return com.solvovan.suanda.R.layout.activity_js_web;
    }

    @Override
    protected void initView() {

        title.setText(getText(com.solvovan.suanda.R.string.web_title));
        topLeftIV.setImageResource(com.solvovan.suanda.R.mipmap.fanhui);

        //布局填充ok，这就可以onBack时执行更多
        viewReady = true;

        topLeftIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes the activity here. It only goes to
        // handleBack, and it does nothing before initView or without a controller.
        if (viewReady && webViewCtrl != null) {
            webViewCtrl.handleBack();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        this.title.setText(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs only when there is no controller or the controller returns false
        // for this result.
        if (webViewCtrl == null || !webViewCtrl.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        switch (event.code) {
            case 39313: {
                if (webViewCtrl != null) {
                    webViewCtrl.onPaySuccess();
                }
                break;
            }
        }
    }
}
