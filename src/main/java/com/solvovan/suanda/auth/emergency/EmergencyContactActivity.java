/*
 * Screen where a driver enters an emergency contact's name, phone and relationship and submits
 * them. View fields are filled by EmergencyContactActivity_ViewBinding, and clicks reach onClick
 * through it. initData creates the presenter, which initView then uses to watch the inputs before
 * prefilling them from the stored driver info. submit repeats the validation and hands valid
 * values to the presenter, which calls onSubmitSuccess to close the screen and open the main
 * route.
 */
package com.solvovan.suanda.auth.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.dialog.SelectDialog;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.ListUtils;
import com.solvovan.suanda.view.DelEditText;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactActivity extends BaseActivity<EmergencyContactPresenter> implements IEmergencyContactView {
    /**
     * These view fields are assigned by the binding's constructor and set back to null by its
     * unbind.
     */
    TextView title;
    ImageView topLeftIV;
    DelEditText nameET;
    DelEditText mobileET;
    TextView relationTV;
    RelativeLayout relationZone;
    Button submitBT;

    EmergencyContactPresenter contactPresenter;
    SelectDialog relationDialog;
    /**
     * Stays null until the first showRelationDialog call, which builds the list together with the
     * dialog.
     */
    List<String> relationOptions;

    @Override
    protected void initData(Bundle savedInstanceState) {
        contactPresenter = new EmergencyContactPresenter(this, this);
    }

    /**
     * Reached through the binding's debounced click listeners. The back button opens the main
     * route before finishing, so leaving this screen never returns to the one below it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                navigateToMain();
                activity.finish();
                break;
            case R.id.emergency_linker_relationship_zone:
                showRelationDialog();
                break;
            case R.id.submit_bt:
                submit();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected void initView() {
        title.setText(R.string.emergency_contact_title);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        Logger.d(CommonUtils.getDeviceToken());
        // Watchers are attached before the prefill below, so each setText fires them and the
        // submit button reflects the stored values. For example, a stored valid name, phone and
        // relation leave it enabled.
        contactPresenter.bindInputs(mobileET, nameET, submitBT, relationTV);

        DriverInfo info = CommonUtils.getDriverInfo();
        if (info != null) {
            DriverInfo.Driver driver = info.getDriver();
            if (driver != null) {
                if (!TextUtils.isEmpty(driver.getContact_name())) {
                    nameET.setText(driver.getContact_name());
                }

                if (!TextUtils.isEmpty(driver.getContact_phone())) {
                    mobileET.setText(driver.getContact_phone());
                }

                if (!TextUtils.isEmpty(driver.getContact_relation())) {
                    relationTV.setText(driver.getContact_relation());
                }
            }
        }
    }

    private void navigateToMain() {
        ARouter.getInstance().build("/sgjd/main").navigation();
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: name empty, then name
     * not Chinese, then phone empty, then phone format, then relation empty. Name and phone are
     * trimmed first, the same way the presenter's watchers trim them.
     */
    private void submit() {
        String name = nameET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.emergency_linker_name_error));
            return;
        }

        if (!StringUtils.isChineseName(name)) {
            showToast(getString(R.string.emergency_linker_name_not_chinese_error));
            return;
        }

        String phone = mobileET.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.emergency_linker_mobile_hint));
            return;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.phoneNumberError));
            return;
        }

        String relation = relationTV.getText().toString();
        if (TextUtils.isEmpty(relation)) {
            showToast(getString(R.string.emergency_linker_relationship_error));
            return;
        }

        contactPresenter.submitContact(name, phone, relation);
    }

    private void showRelationDialog() {
        // The dialog and its three options are built once and then reused on later taps.
        if (relationDialog == null) {
            relationOptions = new ArrayList<>();
            relationOptions.add(getString(R.string.emergency_relation_spouse));
            relationOptions.add(getString(R.string.emergency_relation_parent));
            relationOptions.add(getString(R.string.emergency_relation_other_immediate));

            relationDialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onRelationSelected(position);
                }
            }, relationOptions);
        }
        relationDialog.show();
    }

    private void onRelationSelected(int position) {
        // Ignores positions outside the option list; with three options, position 3 or -1 leaves
        // the relation text unchanged.
        if (position < 0 || position >= ListUtils.getSize(relationOptions)) {
            return;
        }
        relationTV.setText(relationOptions.get(position));
    }

    @Override
    public void onSubmitSuccess() {
        showToast(getString(R.string.emergency_contact_submit_success));
        finish();
        navigateToMain();
    }
}
