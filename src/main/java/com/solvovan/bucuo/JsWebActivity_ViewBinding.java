/*
 * Binds JsWebActivity's package-private title, topLeftIV and webView fields to views in a given
 * root, and clears them again on unbind. Each lookup must find a view of the stated type. unbind
 * can run once; a second call throws IllegalStateException because target is already null.
 */
package com.solvovan.bucuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solvovan.suanda.R;

public class JsWebActivity_ViewBinding implements Unbinder {
  private JsWebActivity target;

  public JsWebActivity_ViewBinding(JsWebActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
    target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    JsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeftIV = null;
    target.webView = null;
  }
}
