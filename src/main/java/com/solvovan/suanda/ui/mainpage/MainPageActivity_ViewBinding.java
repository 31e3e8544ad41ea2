/*
 * Binds the main page activity to the views under a root view and routes their clicks. The
 * constructor looks up each required view by resource id and stores it in one of the activity's
 * fields. It also attaches a debouncing click listener to twenty-one views, and every listener
 * forwards to the activity's single onClick method. Each view with a listener is also kept in this
 * object's own fields so that unbind can later detach the listener. The constructor runs once when
 * the layout is bound, and unbind runs once when the views are released. After unbind, the
 * activity's view fields are null, and a second call throws.
 */
package com.solvovan.suanda.ui.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

/**
 * Unbinder gives the owner one handle for releasing every binding made here; the binding holds the
 * activity in target until unbind clears it.
 */
public class MainPageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null as "already cleared"
     * and refuses to run again.
     */
    private MainPageActivity target;

    /**
     * Each of these twenty-one fields holds a view that received a click listener, so unbind can
     * remove it. Nine of them are also exposed as activity fields, such as rightIv and
     * bikeRenewTv. The other twelve, from serverLlView down, exist only here.
     */
    private View rightIvView;
    private View bikeRenewView;
    private View bikeStatusView;
    private View mainPageHintView;
    private View headView;
    private View mainPageBtView;
    private View callRescueView;
    private View callServiceView;
    private View changeCellView;
    private View serverLlView;
    private View reportLlView;
    private View locationLlView;
    private View topbarLeftView;
    private View warnCloseView;
    private View hintCloseView;
    private View drawerInviteView;
    private View drawerMyBikeView;
    private View drawerMyServiceView;
    private View drawerSettingView;
    private View drawerMyOrderView;
    private View drawerRightView;

    /**
     * source is the root that the resource ids are resolved against. The ButterKnife
     * required-lookup helpers throw when an id is not found under source or the view has the wrong
     * class. The quoted "field '…'" strings only name the binding in that error message.
     */
    public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a lookup and a listener, so the
        // same instance can be cast, stored and wired.
        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleTv'", TextView.class);
        target.titleIv = Utils.findRequiredViewAsType(source, R.id.topbar_title_iv, "field 'titleIv'", ImageView.class);
        // Views that are both fields and click targets are looked up in two steps.
        // findRequiredView gets the plain View for the listener, and castView then checks that it
        // really is the declared class before it is assigned.
        view = Utils.findRequiredView(source, R.id.topbar_right_iv, "field 'rightIv' and method 'onClick'");
        target.rightIv = Utils.castView(view, R.id.topbar_right_iv, "field 'rightIv'", ImageView.class);
        rightIvView = view;
        // The debouncing listener drops further clicks on debounced views until the main thread
        // runs its posted re-enable. A rapid double tap therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same onClick with the clicked view, so
                // the activity has to tell the sources apart by the view itself, for example its
                // id.
                target.onClick(v);
            }
        });
        // Plain lookups like this one attach no listener, so unbind only has to null the activity
        // field.
        target.leftIv = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'leftIv'", ImageView.class);
        target.bikeImageView = Utils.findRequiredViewAsType(source, R.id.mainpage_bikeimg, "field 'bikeImageView'", ImageView.class);
        target.bikeNameTv = Utils.findRequiredViewAsType(source, R.id.mainpage_bikename, "field 'bikeNameTv'", TextView.class);
        target.bikeRestDayTv = Utils.findRequiredViewAsType(source, R.id.mainpage_restday, "field 'bikeRestDayTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mainpage_renew, "field 'bikeRenewTv' and method 'onClick'");
        target.bikeRenewTv = Utils.castView(view, R.id.mainpage_renew, "field 'bikeRenewTv'", TextView.class);
        bikeRenewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.homeWeatherIv = Utils.findRequiredViewAsType(source, R.id.inclue_homeweather_icon, "field 'homeWeatherIv'", ImageView.class);
        target.homeWeatherTv = Utils.findRequiredViewAsType(source, R.id.include_homeweather_type, "field 'homeWeatherTv'", TextView.class);
        target.homeWeatherLocation = Utils.findRequiredViewAsType(source, R.id.include_homeweather_location, "field 'homeWeatherLocation'", TextView.class);
        // Field names are used exactly as the activity declares them, including the capitalised
        // MainPageWarnRl; renaming one requires the same change in both classes.
        target.MainPageWarnRl = Utils.findRequiredViewAsType(source, R.id.mainpage_warn_rl, "field 'MainPageWarnRl'", RelativeLayout.class);
        // drawer_mybike_tv and drawer_restday_tv are looked up again for the drawerTextViews list
        // below. The same two TextView instances are therefore reachable both through these fields
        // and through that list.
        target.drawerBikeStatusTv = Utils.findRequiredViewAsType(source, R.id.drawer_mybike_tv, "field 'drawerBikeStatusTv'", TextView.class);
        target.drawerRestDayTv = Utils.findRequiredViewAsType(source, R.id.drawer_restday_tv, "field 'drawerRestDayTv'", TextView.class);
        // The id is matched exactly as it appears in the layout resources, so it has to stay
        // identical on both sides.
        view = Utils.findRequiredView(source, R.id.mianpage_bikestatus_iv, "field 'bikeStatusIv' and method 'onClick'");
        target.bikeStatusIv = Utils.castView(view, R.id.mianpage_bikestatus_iv, "field 'bikeStatusIv'", ImageView.class);
        bikeStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Status icons below get no listener; only bikeStatusIv above is clickable in this group.
        target.bikeLocaStatus = Utils.findRequiredViewAsType(source, R.id.bike_lock_status_iv, "field 'bikeLocaStatus'", ImageView.class);
        target.bikeEleStatusIv = Utils.findRequiredViewAsType(source, R.id.mainpage_bikeele_status_iv, "field 'bikeEleStatusIv'", ImageView.class);
        // The hint container and its close icon (mainpage_hint_close_iv, further down) are
        // separate click targets. Both reach the same onClick, which receives different views for
        // the two cases.
        view = Utils.findRequiredView(source, R.id.mainpage_hint_rl, "field 'mainPageHintRl' and method 'onClick'");
        target.mainPageHintRl = Utils.castView(view, R.id.mainpage_hint_rl, "field 'mainPageHintRl'", RelativeLayout.class);
        mainPageHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.defeatedBikeIv = Utils.findRequiredViewAsType(source, R.id.include_mainpage_electric_iv, "field 'defeatedBikeIv'", ImageView.class);
        target.electricTv = Utils.findRequiredViewAsType(source, R.id.main_electric_tv, "field 'electricTv'", TextView.class);
        target.canDriverDistance = Utils.findRequiredViewAsType(source, R.id.main_candriver_dis, "field 'canDriverDistance'", TextView.class);
        target.electricTitleTv = Utils.findRequiredViewAsType(source, R.id.include_electric_tv, "field 'electricTitleTv'", TextView.class);
        target.electricIv = Utils.findRequiredViewAsType(source, R.id.main_electric_iv, "field 'electricIv'", ImageView.class);
        target.policeIcon = Utils.findRequiredViewAsType(source, R.id.main_server_police_icon, "field 'policeIcon'", ImageView.class);
        target.reportIcon = Utils.findRequiredViewAsType(source, R.id.main_server_report_icon, "field 'reportIcon'", ImageView.class);
        target.locationIcon = Utils.findRequiredViewAsType(source, R.id.main_server_location_icon, "field 'locationIcon'", ImageView.class);
        target.policeTv = Utils.findRequiredViewAsType(source, R.id.main_server_police_tv, "field 'policeTv'", TextView.class);
        target.reportTv = Utils.findRequiredViewAsType(source, R.id.main_server_report_tv, "field 'reportTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.main_server_location_tv, "field 'locationTv'", TextView.class);
        target.mainPageServerTitleTv = Utils.findRequiredViewAsType(source, R.id.mainpage_server_title, "field 'mainPageServerTitleTv'", TextView.class);
        // The support-library DrawerLayout hosts the drawer_* rows bound further down. The cast
        // fails at bind time if the layout's root type changes.
        target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
        // The avatar image is both stored as headIV and made clickable.
        view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'headIV' and method 'onClick'");
        target.headIV = Utils.castView(view, R.id.ivUserAvatar, "field 'headIV'", ImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.drawerFragment_nameTV = Utils.findRequiredViewAsType(source, R.id.dragment_name_tv, "field 'drawerFragment_nameTV'", TextView.class);
        target.drawerFragment_companyTV = Utils.findRequiredViewAsType(source, R.id.dragment_company_tv, "field 'drawerFragment_companyTV'", TextView.class);
        // main_resuce_ll must stay a LinearLayout in the layout, because castView checks the
        // concrete class before assigning mainPageBt.
        view = Utils.findRequiredView(source, R.id.main_resuce_ll, "field 'mainPageBt' and method 'onClick'");
        target.mainPageBt = Utils.castView(view, R.id.main_resuce_ll, "field 'mainPageBt'", LinearLayout.class);
        mainPageBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_call_rescue, "field 'callRescue' and method 'onClick'");
        target.callRescue = Utils.castView(view, R.id.main_call_rescue, "field 'callRescue'", TextView.class);
        callRescueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_call_server, "field 'callService' and method 'onClick'");
        target.callService = Utils.castView(view, R.id.main_call_server, "field 'callService'", TextView.class);
        callServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_change_cell, "field 'changeCell' and method 'onClick'");
        target.changeCell = Utils.castView(view, R.id.main_change_cell, "field 'changeCell'", TextView.class);
        changeCellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two network-state containers are only stored; nothing here changes their visibility.
        target.noNetWorkRl = Utils.findRequiredViewAsType(source, R.id.noNetWorkRl, "field 'noNetWorkRl'", RelativeLayout.class);
        target.NetWorkRl = Utils.findRequiredViewAsType(source, R.id.NetWorkRl, "field 'NetWorkRl'", LinearLayout.class);
        // From here on, the views are bound only for clicks. They are not assigned to the
        // activity, so this object's fields are the only references kept to them.
        view = Utils.findRequiredView(source, R.id.main_server_ll, "method 'onClick'");
        serverLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_report_ll, "method 'onClick'");
        reportLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_location_ll, "method 'onClick'");
        locationLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks on the whole left top-bar area, not just leftIv, go to onClick.
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        topbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The warning banner's close icon has its own listener, separate from MainPageWarnRl,
        // which is only stored.
        view = Utils.findRequiredView(source, R.id.include_mainpge_warn_close_iv, "method 'onClick'");
        warnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mainpage_hint_close_iv, "method 'onClick'");
        hintCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Drawer rows each get their own listener. The invite row has no matching field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.drawer_invite_ll, "method 'onClick'");
        drawerInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_mybike_ll, "method 'onClick'");
        drawerMyBikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_myservice_ll, "method 'onClick'");
        drawerMyServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is used as written in the layout resources; it differs in spelling from the other
        // drawer_* ids.
        view = Utils.findRequiredView(source, R.id.frawer_setting_ll, "method 'onClick'");
        drawerSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_myorder_ll, "method 'onClick'");
        drawerMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // drawer_right is a click target with no field, like the rows above.
        view = Utils.findRequiredView(source, R.id.drawer_right, "method 'onClick'");
        drawerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Builds the activity's list of seven drawer TextViews in the argument order shown. Code
        // that indexes into the list depends on that order, with drawer_mybike_tv at index 0 and
        // drawer_setting_tv at index 6.
        target.drawerTextViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.drawer_mybike_tv, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_restday_tv, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_myorder_tv, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_myservice_tv, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_myshare_tv, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_zengsong, "field 'drawerTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.drawer_setting_tv, "field 'drawerTextViews'", TextView.class));
    }

    /**
     * Releases everything the constructor set up. It must be called at most once, after the
     * constructor has finished.
     */
    @Override
    public void unbind() {
        // The field is copied to a local first so the null check and the clearing both act on one
        // value. This allows target to be cleared before the activity's fields are nulled.
        MainPageActivity target = this.target;
        // A second unbind throws instead of failing on the already-nulled listener views further
        // down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field the constructor assigned means the activity no longer holds views
        // after unbinding. Any activity code that reads these fields afterwards sees null.
        target.titleTv = null;
        target.titleIv = null;
        target.rightIv = null;
        target.leftIv = null;
        target.bikeImageView = null;
        target.bikeNameTv = null;
        target.bikeRestDayTv = null;
        target.bikeRenewTv = null;
        target.homeWeatherIv = null;
        target.homeWeatherTv = null;
        target.homeWeatherLocation = null;
        target.MainPageWarnRl = null;
        target.drawerBikeStatusTv = null;
        target.drawerRestDayTv = null;
        target.bikeStatusIv = null;
        target.bikeLocaStatus = null;
        target.bikeEleStatusIv = null;
        target.mainPageHintRl = null;
        target.defeatedBikeIv = null;
        target.electricTv = null;
        target.canDriverDistance = null;
        target.electricTitleTv = null;
        target.electricIv = null;
        target.policeIcon = null;
        target.reportIcon = null;
        target.locationIcon = null;
        target.policeTv = null;
        target.reportTv = null;
        target.locationTv = null;
        target.mainPageServerTitleTv = null;
        target.drawerlayout = null;
        target.headIV = null;
        target.drawerFragment_nameTV = null;
        target.drawerFragment_companyTV = null;
        target.mainPageBt = null;
        target.callRescue = null;
        target.callService = null;
        target.changeCell = null;
        target.noNetWorkRl = null;
        target.NetWorkRl = null;
        // Clearing the list field also drops the activity's references to the seven drawer
        // TextViews. drawerBikeStatusTv and drawerRestDayTv were already nulled above.
        target.drawerTextViews = null;

        // Each anonymous listener captures the final constructor parameter target. Removing the
        // listener makes the views stop referencing the activity, and nulling the field then drops
        // this object's own reference to the view.
        rightIvView.setOnClickListener(null);
        rightIvView = null;
        bikeRenewView.setOnClickListener(null);
        bikeRenewView = null;
        bikeStatusView.setOnClickListener(null);
        bikeStatusView = null;
        mainPageHintView.setOnClickListener(null);
        mainPageHintView = null;
        headView.setOnClickListener(null);
        headView = null;
        mainPageBtView.setOnClickListener(null);
        mainPageBtView = null;
        callRescueView.setOnClickListener(null);
        callRescueView = null;
        callServiceView.setOnClickListener(null);
        callServiceView = null;
        changeCellView.setOnClickListener(null);
        changeCellView = null;
        // The twelve click-only views are released the same way as the nine field-backed ones.
        // They are reachable only through these fields, so this is the only place their listeners
        // can be removed.
        serverLlView.setOnClickListener(null);
        serverLlView = null;
        reportLlView.setOnClickListener(null);
        reportLlView = null;
        locationLlView.setOnClickListener(null);
        locationLlView = null;
        topbarLeftView.setOnClickListener(null);
        topbarLeftView = null;
        warnCloseView.setOnClickListener(null);
        warnCloseView = null;
        hintCloseView.setOnClickListener(null);
        hintCloseView = null;
        drawerInviteView.setOnClickListener(null);
        drawerInviteView = null;
        drawerMyBikeView.setOnClickListener(null);
        drawerMyBikeView = null;
        drawerMyServiceView.setOnClickListener(null);
        drawerMyServiceView = null;
        drawerSettingView.setOnClickListener(null);
        drawerSettingView = null;
        drawerMyOrderView.setOnClickListener(null);
        drawerMyOrderView = null;
        // This is the last of the twenty-one listener views; after it, the binding holds no views
        // and no activity.
        drawerRightView.setOnClickListener(null);
        drawerRightView = null;
    }
}
