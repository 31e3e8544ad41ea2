/*
 * Tracks whether the name, phone and relation inputs are valid and enables the submit button only
 * when all three are. bindInputs attaches one TextWatcher per input, and each watcher sets its own
 * flag and recomputes the button. submitContact posts the contact together with the device token.
 * On server code 0 it writes the contact into the stored driver info and calls the view's
 * onSubmitSuccess; any other code shows the server message instead.
 */
package com.solvovan.suanda.auth.emergency;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.view.DelEditText;

public class EmergencyContactPresenter extends BasePresenter<IEmergencyContactView> {
    private int phoneLength = 11;
    /**
     * All three flags start false, so the button starts disabled. Each flag is changed only by its
     * own watcher.
     */
    private boolean phoneValid = false;
    private boolean nameValid = false;
    private boolean relationValid = false;
    private TextView relationView;

    public EmergencyContactPresenter(Context context, IEmergencyContactView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
    }

    /**
     * Must be called once, before the inputs are filled. The immediate updateSubmitButton call
     * applies the initial disabled state.
     */
    void bindInputs(DelEditText mobileET, DelEditText nameET, Button button, TextView relationTV) {
        relationView = relationTV;
        watchInputs(mobileET, nameET, relationTV, button);
        updateSubmitButton(button);
    }

    private void watchInputs(DelEditText mobileET, DelEditText nameET, TextView relationTV, Button button) {
        nameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before the isChineseName check, so surrounding spaces don't count.
                nameValid = StringUtils.isChineseName(s.toString().trim());
                updateSubmitButton(button);
            }
        });

        // Clearing empties the field, which fires afterTextChanged above and sets nameValid back
        // to false.
        nameET.setMyCallBack(new DelEditText.MyCallBack() {
            @Override
            public void onClear() {
                nameET.setText("");
            }
        });

        mobileET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                // 手机号必须以1开头
                if (input.length() == 1 && !input.equals("1")) {
                    // A first character other than 1, e.g. "5", empties the field; only a length
                    // of one is checked, so longer pasted text goes straight to isPhoneNumber.
                    mobileET.setText("");
                    // The setText above re-enters this watcher with empty text, and that nested
                    // call sets phoneValid from an empty string and refreshes the button. Typing
                    // "5" therefore ends with an empty field and the button updated.
                    return;
                }

                phoneValid = StringUtils.isPhoneNumber(s.toString().trim());

                Logger.d(phoneValid);

                updateSubmitButton(button);
            }
        });

        relationTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank relation counts as valid; the text comes from the dialog options
                // or from stored driver info.
                relationValid = !TextUtils.isEmpty(s.toString().trim());
                updateSubmitButton(button);
            }
        });
        // 添加清空监听器
        mobileET.setMyCallBack(new DelEditText.MyCallBack() {
            @Override
            public void onClear() {
                mobileET.setText("");
            }
        });
    }

    /**
     * Example: valid name and phone but empty relation fall to the else branch, giving the grey
     * background and a disabled button.
     */
    private void updateSubmitButton(Button submit) {
        if (phoneValid && nameValid && relationValid) {
            submit.setBackgroundResource(R.drawable.button_bg_confrim);
            submit.setEnabled(true);
        } else {
            submit.setBackgroundResource(R.drawable.button_bg_color);
            submit.setEnabled(false);
        }
    }

    /**
     * Sends phone, name, relation, a fixed device type and the current device token as form
     * parameters.
     */
    public void submitContact(String name, String phone, String relation) {
        ApiManager.getInstance().post("https://driver-api.example/v1.4/user/contact", ApiManager.getInstance().buildParams(
                "contact_phone", phone,
                "contact_name", name,
                "contact_relation", relation,
                "device_type", "1",
                "device_token", CommonUtils.getDeviceToken()),
                new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        view.hideLoading();

                        // Code 0 is success and saves the contact locally; any other code shows
                        // the server's message and keeps the screen open.
                        if (response.body().getCode() == 0) {
                            saveContactLocally(name, phone, relation);
                            view.onSubmitSuccess();
                        } else {
                            view.showMessage(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // The base handling runs first, then the view receives the HTTP status
                        // code and message.
                        super.onError(response);
                        view.handleError(response.code(), response.message());
                        Logger.d(response.getException().toString());
                    }
                });
    }

    /**
     * Writes only when stored driver info with a driver exists; otherwise nothing is saved
     * locally. The saved values are what initView prefills the next time this screen opens.
     */
    private void saveContactLocally(String name, String phone, String relation) {
        DriverInfo info = CommonUtils.getDriverInfo();
        if (info != null && info.getDriver() != null) {
            DriverInfo.Driver driver = info.getDriver();
            driver.setContact_name(name);
            driver.setContact_phone(phone);
            driver.setContact_relation(relation);
            CommonUtils.saveDriverInfo(info);
        }
    }
}
