/*
 * View callbacks for presenters, covering loading HUDs, error handling and messages; BaseActivity
 * and BaseFragment implement them.
 */
package com.solvovan.suanda.base;

public interface IBaseView {

    void showLoading();

    void showLoadingWithMessage(String title, String text);

    void showLoading(String title, String text);

    void hideLoading();

    void handleError(int code, String message);

    void showMessage(String msg);

    void showToast(String msg);

}
