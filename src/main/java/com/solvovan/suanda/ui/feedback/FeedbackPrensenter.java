/*
 * Sends feedback text to the server and drives the input counter and submit button for
 * IFeedbackView. submitFeedback posts the content and reports code 0 as success. Other codes and
 * failed requests go to the view's error handling. addInputWatcher attaches a TextWatcher whose
 * afterTextChanged runs on every edit. It recomputes the trimmed length into the inputLength
 * field, then updates the counter and the button from it.
 */
package com.solvovan.suanda.ui.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

/**
 * 意见反馈界面的逻辑封装。
 */
public class FeedbackPrensenter extends BasePresenter<IFeedbackView> {
    public FeedbackPrensenter(Context mContext, IFeedbackView iFeedbackView) {
        super(mContext, iFeedbackView);
    }

    @Override
    public void detachView() {
    }

    /**
     * Limit used only for the counter text; inputLength holds the trimmed length from the latest
     * edit.
     */
    private int maxLength = 100;
    private int inputLength;

    /**
     * 意见反馈
     *
     * @param content 输入的内容
     */
    void submitFeedback(String content) {
        ApiManager.getInstance()
                .post("https://api.example/v1.1/feedback", ApiManager.getInstance().buildParams("content", content),
                        new JsonCallback<BaseModel>() {
                            @Override
                            public void onSuccess(Response<BaseModel> response) {
                                if (response.body().getCode() == 0) {
                                    view.showSubmitSuccess();
                                } else {
                                    // A non-zero code goes to handleError, and its message is also
                                    // shown through showMessage.
                                    view.handleError(response.body().getCode(), response.body().getMsg());
                                    view.showMessage(response.body().getMsg());
                                }
                            }

                            @Override
                            public void onError(Response response) {
                                view.handleError(response.code(), response.message());
                                Logger.d(response.getException().toString());
                            }
                        });
    }

    /**
     * 添加输入内容的监听
     *
     * @param editText 输入框
     * @param button   提交按钮
     */
    void addInputWatcher(final EditText editText, final Button button, final TextView surplusView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts trimmed text, so spaces at either end neither use up the limit nor enable
                // the button.
                inputLength = editText.getText().toString().trim().length();

                // Example: 30 characters give 还可以输入70字. At 100 or more the counter shows 0 instead
                // of a negative number.
                if (inputLength < maxLength) {
                    surplusView.setText("还可以输入" + (maxLength - inputLength) + "字");
                } else {
                    surplusView.setText("还可以输入0字");
                }

                // Empty or whitespace-only input disables the button and shows the default
                // background. Any other character enables it with the button_bg_color background.
                if (inputLength < 1) {
                    button.setBackgroundResource(R.mipmap.denglu_moren);
                    button.setEnabled(false);
                } else {
                    button.setBackgroundResource(R.drawable.button_bg_color);
                    button.setEnabled(true);
                }
            }
        });
    }
}
