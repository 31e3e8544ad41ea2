/*
 * Callback the verification presenter invokes when the server accepts the name and ID number.
 */
package com.solvovan.suanda.ui.user.authentication;

import com.solvovan.suanda.base.IBaseView;

public interface IAuthenticationView extends IBaseView {
    void onCertSuccess();
}
