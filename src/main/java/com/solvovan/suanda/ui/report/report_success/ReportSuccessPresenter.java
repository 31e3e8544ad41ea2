/*
 * Presenter for the report-success screen that does no work; it hands a null context and view to
 * BasePresenter, and its detachView is empty.
 */
package com.solvovan.suanda.ui.report.report_success;

import com.solvovan.suanda.base.BasePresenter;

public class ReportSuccessPresenter extends BasePresenter<IReportSuccessView> {
    @Override
    public void detachView() {

    }


    protected ReportSuccessPresenter() {
        super(null,null);
    }
}
