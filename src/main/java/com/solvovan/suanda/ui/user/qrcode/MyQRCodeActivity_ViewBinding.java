/*
 * Binds MyQRCodeActivity's seven view fields from the source hierarchy and forwards back-arrow
 * clicks to its onClick through a debouncing listener. unbind clears every field and the listener,
 * and a second call throws IllegalStateException.
 */
package com.solvovan.suanda.ui.user.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
    private MyQRCodeActivity target;

    /**
     * The only clickable view, kept so that unbind can detach its listener.
     */
    private View topLeftView;

    public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, so the layout
        // must contain all seven views.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.headIV = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'headIV'", ImageView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.userinfo_name_tv, "field 'nameTV'", TextView.class);
        target.phoneTV = Utils.findRequiredViewAsType(source, R.id.userinfo_phone_tv, "field 'phoneTV'", TextView.class);
        target.companyTV = Utils.findRequiredViewAsType(source, R.id.userinfo_company_tv, "field 'companyTV'", TextView.class);
        target.qrcodeIV = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrcodeIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        topLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyQRCodeActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.topLeftIV = null;
        target.headIV = null;
        target.nameTV = null;
        target.phoneTV = null;
        target.companyTV = null;
        target.qrcodeIV = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
    }
}
