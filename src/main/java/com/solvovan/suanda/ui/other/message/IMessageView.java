/*
 * Contract for the message screen's view, adding nothing to IBaseView.
 */
package com.solvovan.suanda.ui.other.message;

import com.solvovan.suanda.base.IBaseView;

public interface IMessageView extends IBaseView {

}
