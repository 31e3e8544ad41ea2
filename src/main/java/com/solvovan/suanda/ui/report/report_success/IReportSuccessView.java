/*
 * View contract for the report-success screen, adding nothing to IBaseView.
 */
package com.solvovan.suanda.ui.report.report_success;

import com.solvovan.suanda.base.IBaseView;

public interface IReportSuccessView extends IBaseView {
}
