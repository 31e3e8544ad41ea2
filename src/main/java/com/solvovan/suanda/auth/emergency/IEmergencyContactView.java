/*
 * Adds to the base view contract the callback run after a successful contact submission.
 */
package com.solvovan.suanda.auth.emergency;

import com.solvovan.suanda.base.IBaseView;

public interface IEmergencyContactView extends IBaseView {
    void onSubmitSuccess();
}
