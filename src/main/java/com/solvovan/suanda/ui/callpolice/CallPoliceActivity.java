/*
 * Shows a vertical list of alarm-setting options and opens a detail screen for the tapped one.
 * Each time the screen resumes, the presenter loads the options and hands them back through
 * showOptions, which builds a new adapter on the RecyclerView. A tap puts the chosen OptionsBean
 * into an intent extra under "extra_data" and starts PushSettingActivity. The generated binding
 * class fills the three view fields and routes back-button clicks to onClick.
 */
package com.solvovan.suanda.ui.callpolice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.OptionsBean;
import com.solvovan.suanda.ui.other.pushsetting.PushSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:CallPoliceActivity
 * <p>
 * Description:报警设置列表
 */
public class CallPoliceActivity extends BaseActivity<CallPolicePresenter> implements ICallPoliceView {

    TextView titleTv;

    ImageView topLeftIV;

    RecyclerView recyclerView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this activity as its view, so the results of loadOptions come back
        // through showOptions and handleError.
        presenter = new CallPolicePresenter(activity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_callpolice;
    }

    @Override
    protected void initView() {
        titleTv.setText("报警设置");
        topLeftIV.setImageResource(R.mipmap.fanhui);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView fetches the list again each time the user returns
        // from the detail screen.
        presenter.loadOptions();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left: {
                finish();
            }
            break;
        }
    }

    private void setupRecyclerView(List<OptionsBean> beans) {
        // Every call replaces the layout manager and adapter, so a repeated load shows the newest
        // list instead of adding to the old rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //不能嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        SettingAdapter settingAdapter = new SettingAdapter(R.layout.item_callpolice, (ArrayList<OptionsBean>) beans);
        recyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's own data list, which is the list passed
                // in from showOptions.
                OptionsBean optionsBean = settingAdapter.getData().get(position);
                Intent intent = new Intent(activity, PushSettingActivity.class);
                optionsBean.getChild();
                intent.putExtra("extra_data", optionsBean);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void showOptions(List<OptionsBean> beans) {
        setupRecyclerView(beans);
    }

    private class SettingAdapter extends BaseQuickAdapter<OptionsBean, BaseViewHolder> {
        //构造函数
        SettingAdapter(int layoutResId, ArrayList<OptionsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionsBean bean) {
            // Each row shows only the option's name; the whole bean travels to the detail screen
            // on click.
            helper.setText(R.id.item_callpolice_tv, bean.getName());//将item里的控件id与数据进行绑定

        }
    }
}
