/*
 * Callback that the theft-report presenter invokes after the server accepts a report.
 */
package com.solvovan.suanda.ui.report.report_the_theft;

import com.solvovan.suanda.base.IBaseView;

public interface IReportTheTheftView extends IBaseView {
    void showReportSuccess();
}
