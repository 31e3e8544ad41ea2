/*
 * Binding that fills WebActivity's title, web view, back-icon and back-bar fields, and sends
 * debounced clicks on the back bar to onClick. unbind clears them once and throws on a second
 * call.
 */
package com.solvovan.suanda.ui.other.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class WebActivity_ViewBinding implements Unbinder
{
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source)
    {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        // The back bar is both a field and a click target, so it is looked up once and then
        // checked by castView to be a RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.topbar_left, "field 'topBarLeft' and method 'onClick'");
        target.topBarLeft = Utils.castView(view, R.id.topbar_left, "field 'topBarLeft'", RelativeLayout.class);
        // Kept so unbind can remove the listener.
        topBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        WebActivity target = this.target;
        // Guards against a second unbind after the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.webView = null;
        target.topLeftIV = null;
        target.topBarLeft = null;

        topBarLeftView.setOnClickListener(null);
        topBarLeftView = null;
    }

    private View topBarLeftView;
}
