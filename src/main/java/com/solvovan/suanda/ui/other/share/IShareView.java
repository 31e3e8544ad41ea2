/*
 * Callback through which the share screen receives the share details once they have loaded.
 */
package com.solvovan.suanda.ui.other.share;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.ShareBean;

public interface IShareView extends IBaseView {

    void showShareInfo(ShareBean shareBean);
}
