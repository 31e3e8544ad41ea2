/*
 * Lists the push settings under one option and lets the user toggle each one, saving every toggle
 * to the server. The option comes in the launching intent; its children fill the list, and its id
 * goes with each save. A tap flips the item's status at once and remembers the item. Then
 * onSaveSuccess redraws the list, or onSaveFailed flips the status back, and both close the
 * loading dialog a second later.
 */
package com.solvovan.suanda.ui.other.pushsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.OptionsBean;
import com.solvovan.suanda.bean.OptionsChild;
import com.solvovan.suanda.util.ButtonUtils;
import com.solvovan.suanda.view.SlideSwitchButton;

import java.util.List;

public class PushSettingActivity extends BaseActivity<PushSettingPresenter> implements IPushSettingView {

    /**
     * Id of the option whose children are shown; it stays 0 if the intent carries no option.
     */
    int optionId = 0;

    SettingAdapter adapter;
    /**
     * The setting whose save is under way; its status goes back if the save fails.
     */
    private OptionsChild savingBean;
    TextView titleTv;
    ImageView topLeftIV;
    RecyclerView recyclerView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new PushSettingPresenter(activity, this);
    }

    @Override
    protected void initView() {
        //顶部导航栏左侧icon--后退
        topLeftIV.setImageResource(R.mipmap.fanhui);
        Intent intent = getIntent();
        // Without the extra, no adapter is created, the title stays blank and the list stays
        // empty.
        if (intent.hasExtra("extra_data")) {
            OptionsBean bean = (OptionsBean) intent.getSerializableExtra("extra_data");
            titleTv.setText(bean.getName());
            optionId = bean.getId();
            setupList(bean.getChild());
        }
    }

    private void setupList(List<OptionsChild> childList) {
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SettingAdapter(R.layout.item_pushsetting, childList);
        recyclerView.setAdapter(adapter);
        //item里面开关按钮的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_pushsetting_sb) {
                    Logger.d("点击了");
                    //事件响应控制
                    if (!ButtonUtils.isFastDoubleClick(R.id.item_pushsetting_sb)) {
                        OptionsChild bean = (OptionsChild) adapter.getData().get(position);
                        int status = bean.getStatus();
                        int settingId = bean.getId();
                        // Recorded before the request so the failure callback knows which item to
                        // restore. A status other than 0 or 1 sends nothing.
                        savingBean = bean;
                        if (status == 0) {
                            // The local status is flipped before the server answers, and flipped
                            // back in onSaveFailed.
                            bean.setStatus(1);
                            presenter.saveSetting(optionId, settingId, 1);
                        } else if (status == 1) {
                            bean.setStatus(0);
                            presenter.saveSetting(optionId, settingId, 0);
                        }
                    } else {
                        Logger.d("无效点击");
                    }
                }
            }
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.topbar_left) {
            finish();
        }
    }

    @Override
    public void onSaveSuccess() {
        //延迟关闭加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                hideLoading();
            }
        }, 1000);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveFailed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
        if (savingBean != null) {
            // Reverses the early flip: a setting turned from 0 to 1 now holds 1, and 1 - 1
            // restores 0.
            savingBean.setStatus(1 - savingBean.getStatus());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pushsetting;
    }

    /**
     * Row adapter that only draws the settings; all status changes are made in the activity.
     */
    private class SettingAdapter extends BaseQuickAdapter<OptionsChild, BaseViewHolder> {

        SettingAdapter(int layoutResId, List<OptionsChild> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionsChild item) {
            helper.setText(R.id.item_pushsetting_tv, item.getName());
            //设置button点击事件的时候
            helper.addOnClickListener(R.id.item_pushsetting_sb);
            //获取点击的那个点钮
            SlideSwitchButton button = (SlideSwitchButton) helper.getView(R.id.item_pushsetting_sb);
            // The switch mirrors the status each time a row binds, so notifyDataSetChanged is what
            // makes a flip or a rollback visible. Other status values leave the switch as the
            // reused row had it.
            int status = item.getStatus();
            if (status == 0) {
                //关闭
                button.setChecked(false);
            } else if (status == 1) {
                button.setChecked(true);
            }
        }

    }
}
