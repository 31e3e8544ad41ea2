/*
 * View callbacks the login presenter fires after login succeeds or a code is sent.
 */
package com.solvovan.suanda.ui.user.login;

import com.solvovan.suanda.base.IBaseView;

public interface ILoginView extends IBaseView {

    void onLoginSuccess();

    void onCodeSent();
}
