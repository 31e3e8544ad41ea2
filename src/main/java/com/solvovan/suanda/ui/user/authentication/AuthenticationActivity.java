/*
 * Real-name verification screen: the user enters a name and an ID card number, and the presenter
 * submits them. Both values are trimmed and checked for emptiness here before any request is made.
 * On success the screen shows a toast, finishes, and starts the ID-card camera step through
 * AuthUtils with the same title.
 */
package com.solvovan.suanda.ui.user.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.view.DelEditText;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements IAuthenticationView {

    EditText creat_name_ET;
    DelEditText creat_number_ET;
    TextView tvTitle;
    ImageView topLeftIV;

    // Filled from the "title" intent extra
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cret;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AuthenticationPresenter(this, this);

    }

    @Override
    protected void initView() {
        // Falls back to the default title when the screen was opened without a "title" extra.
        if (TextUtils.isEmpty(title))
            title = getString(R.string.cret_title);
        tvTitle.setText(title);
        topLeftIV.setImageResource(R.mipmap.fanhui);
        // The clear control of DelEditText calls back here to empty the number field.
        creat_number_ET.setMyCallBack(new DelEditText.MyCallBack() {
            @Override
            public void onClear() {
                creat_number_ET.setText("");
            }
        });
    }

    @Override
    public void onCertSuccess() {
        showToast(getString(R.string.cret_success));
        finish();
        // This runs after finish(); finish only asks for the activity to close, so it can still
        // serve as the context for starting the next step.
        AuthUtils.requestCameraAndOpenIdCard(AuthenticationActivity.this, title);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.creat_bt:
                // The name is checked before the number, so a tap with both fields empty shows
                // only the name toast.
                if (!"".equals(creat_name_ET.getText().toString().trim())) {
                    if (!"".equals(creat_number_ET.getText().toString().trim())) {
                        // The values are trimmed again here, so surrounding spaces are never sent
                        // to the server.
                        presenter.submitCertification(creat_name_ET.getText().toString().trim(), creat_number_ET.getText().toString().trim());
                    } else {
                        showToast(getString(R.string.id_card_number_empty));
                    }
                } else {
                    showToast(getString(R.string.user_name_empty));
                }
                break;
            case R.id.topbar_left:
                finish();
                break;
        }
    }
}
