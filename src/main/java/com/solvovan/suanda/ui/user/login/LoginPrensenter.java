/*
 * Presenter for the login screen that gates the login button on input lengths and sends the code
 * and login requests through ApiManager. Two text watchers update the shared flags phoneValid and
 * codeValid, and every change recomputes the button state from both flags. Request results go back
 * to the ILoginView. A body code of 0 counts as success, any other code shows the body's message,
 * and transport errors go to handleError.
 */
package com.solvovan.suanda.ui.user.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.Login;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;

public class LoginPrensenter extends BasePresenter<ILoginView> {
    /**
     * Set by the phone watcher; together with codeValid, it decides whether the button is enabled.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    /**
     * These lengths must match exactly, so a 10 or 12 character phone or a 5 character code leaves
     * the button disabled.
     */
    private int phoneLength = 11;
    private int codeLength = 6;

    
    LoginPrensenter(Context context, ILoginView view) {
        super(context, view);
    }

    /**
     * Until the first edit in either field, the button keeps whatever state the layout gave it,
     * because only the watchers call updateButtonState.
     */
    void setupInputValidation(EditText phoneET, EditText codeET, Button loginButton) {
        addTextWatchers(phoneET, codeET, loginButton);
    }

    
    private void addTextWatchers(EditText phoneET, EditText codeET, Button button) {
        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the content, so any six characters such as
                // "abc123" count as a valid code.
                codeValid = (s.length() == codeLength);
                updateButtonState(button);
            }
        });

        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing the 11th digit sets this true, and if the code field already
                // holds 6 characters the button becomes enabled.
                phoneValid = (s.length() == phoneLength);
                Logger.d(phoneValid);
                updateButtonState(button);
            }
        });
    }

    /**
     * 根据输入判断按钮是否可以点击
     */
    private void updateButtonState(Button loginButton) {
        // Both flags must hold, and the background is swapped along with the enabled state so the
        // look matches.
        if (phoneValid && codeValid) {
            loginButton.setBackgroundResource(R.drawable.button_bg_confrim);
            loginButton.setEnabled(true);
        } else {
            loginButton.setBackgroundResource(R.drawable.button_bg_color);
            loginButton.setEnabled(false);
        }
    }



    @Override
    public void detachView() {
    }

    public void login(String phone, String code) {
        // Sends the phone, the SMS code, device type "1" and the device token; on body code 0 it
        // notifies the view and stores the returned token.
        ApiManager.getInstance().request("https://api.example/v1.1/loginByCode", ApiManager.getInstance().buildParams(
                "phone", phone,
                "sms_code", code,
                "device_type", "1",
                "device_token", CommonUtils.getDeviceToken()
        ), new JsonCallback<BaseModel<Login>>() {

            @Override
            public void onSuccess(Response<BaseModel<Login>> response) {
                view.hideLoading();
                // Body code 0 is the only success case; any other code shows the server's msg.
                if (response.body().getCode() == 0) {
                    view.onLoginSuccess();
                    CommonUtils.saveToken(response.body().getData().getToken());
                } else {
                    view.showMessage(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                // The HTTP status and message go to the view's shared error handler.
                view.handleError(response.code(), response.message());
                Logger.d(response.getException().toString());

            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phone, String code_type) {
        // code_type is passed through as the request's type parameter, and LoginActivity sends
        // "reg".
        ApiManager.getInstance().request("https://api.example/v1.1/sendSms", ApiManager.getInstance().buildParams(
                "phone", phone, "type", code_type), new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                Logger.d(response.body().toString());
                if (response.body().getCode() == 0) {
                    // Only on code 0 does the view start its resend countdown; a failure leaves
                    // the link clickable.
                    view.onCodeSent();
                } else {
                    view.showMessage(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                view.handleError(response.code(), response.message());
            }
        });
    }


}
