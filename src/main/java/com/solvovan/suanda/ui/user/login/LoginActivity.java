/*
 * Login screen where the user enters a phone number and an SMS code, with the work handed to
 * LoginPrensenter. initData creates the presenter, and initView asks it to watch both inputs,
 * which gates the login button. A tap on the code link checks the phone number before requesting a
 * code. A successful send starts a 60 second countdown that keeps the link unclickable until it
 * finishes. A successful login opens the main page and closes this screen.
 */
package com.solvovan.suanda.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

public class LoginActivity extends BaseActivity<LoginPrensenter> implements ILoginView {

    EditText logcodeET;
    EditText logPhoneET;
    TextView getCodeTV;
    /**
     * True while the resend countdown runs; onCodeSent sets it and the timer's onFinish clears it.
     */
    boolean codeCounting = false;
    ImageView topLeftIV;
    Button loginBT;

    /**
     * Holds the most recent countdown started by startCountDown.
     */
    CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter receives this activity both as its Context and as its ILoginView.
        presenter = new LoginPrensenter(this, this);
    }

    @Override
    protected void initView() {
        topLeftIV.setImageResource(R.mipmap.fanhui);
        Logger.d(CommonUtils.getDeviceToken());
        // Enables loginBT only while the phone field has exactly 11 characters and the code field
        // has exactly 6.
        presenter.setupInputValidation(logPhoneET, logcodeET, loginBT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A single click handler, wired to five views by the binding class, that dispatches on the
     * view id.
     */
    public void onClick(View view) {
        String phone;
        String code;
        switch (view.getId()) {
            case R.id.log_bt:
                MyUtils.recordEvent(this, "LoginSelected");
                phone = logPhoneET.getText().toString().trim();
                code = logcodeET.getText().toString().trim();
                // Both inputs are trimmed first, and their validity rests on the length gate that
                // enables this button.
                presenter.login(phone, code);
                break;
            case R.id.log_getCode:
                phone = logPhoneET.getText().toString().trim();
                // A malformed number is rejected with a toast before any request is made.
                if (!MyUtils.isValidPhone(phone)) {
                    showToast(getString(R.string.phoneNumberError));
                    return;
                } else {
                    presenter.sendCode(phone, "reg");
                }
                break;

            case R.id.login_agreement_tv:
                WebActivity.startWebPageByResId(this, R.string.user_agreement, "https://api.example/userAgreement");
                break;
            case R.id.login_privacy_policy_agreement_tv:
                WebActivity.startWebPageByResId(this, R.string.user_privacy_policy, "https://api.example/policy.html");
                break;
            case R.id.topbar_left:
                activity.finish();
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainPageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCodeSent() {
        showToast("验证码已发送");
        // The link stays unclickable until the countdown's onFinish restores it.
        getCodeTV.setClickable(false);
        codeCounting = true;
        startCountDown(60);
    }


    /**
     * Counts down timeSeconds in one-second ticks and shows the remaining seconds on the code
     * link; for example, 60 gives a 60000 ms timer.
     */
    public void startCountDown(long timeSeconds) {
        try {
            countDownTimer = new CountDownTimer(timeSeconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates, so 59998 ms left is shown as "59s".
                    getCodeTV.setText(l / 1000 + "s");// l的单位为毫秒，按照下面的方法转换l就为几秒
                }

                @Override
                public void onFinish() {
                    // Restores the link's original label and makes it clickable again.
                    getCodeTV.setEnabled(true);
                    getCodeTV.setText(R.string.string_get_code);
                    getCodeTV.setClickable(true);
                    codeCounting = false;
                }
            };
            countDownTimer.start();//千万不要忘记启动计时器，不然它不会按照时间倒数进行的.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
