/*
 * Presenter for the theft report. It drives a character counter under the description field and
 * sends the report to the server, answering through the view interface. submitReport checks the
 * location, shows loading, and posts the type, content, address and coordinates. When a response
 * arrives it hides loading, then either calls showReportSuccess or passes the server code and
 * message to handleError.
 */
package com.solvovan.suanda.ui.report.report_the_theft;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class ReportTheTheftPresenter extends BasePresenter<IReportTheTheftView> {
    ReportTheTheftPresenter(Context context, IReportTheTheftView view) {
        super(context, view);
    }

    /**
     * The counter shows the trimmed length over 160: for example, "  abc " shows 3/160. This
     * listener only displays the count and does not cut the text.
     */
    void watchContentLength(EditText editText, TextView text) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = editText.getText().toString().trim().length();
                text.setText(length + "/160");
            }
        });
    }

    void submitReport(int theftType, String content, String address, String lat, String lng) {
        // The location is rejected only when lat, lng and address are all empty; if any one is
        // set, submit goes ahead even with the others null.
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng) && TextUtils.isEmpty(address)) {
            view.showMessage("失窃地点未选择");
            return;
        }
        view.showLoading();
        // The params are string pairs, so the integer theft type is turned into a string.
        ApiManager.getInstance().request("https://driver-api.service.example/v1.2/bike/lostReport",
                ApiManager.getInstance().createParams("type", theftType + "", "content", content, "address", address, "lat", lat, "lng", lng),
                new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        view.hideLoading();
                        // The body is checked with ApiManager.isSuccess; a failure passes the
                        // server's own code and message to the view.
                        if (ApiManager.isSuccess(response.body()))
                            view.showReportSuccess();
                        else
                            view.handleError(response.body().getCode(), response.body().getMsg());
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // On a request error this method itself only hides loading; unlike the
                        // success path, it does not call handleError.
                        view.hideLoading();
                    }
                });
    }

    /**
     * The presenter holds no resources of its own, so there is nothing to release here.
     */
    @Override
    public void detachView() {

    }
}
