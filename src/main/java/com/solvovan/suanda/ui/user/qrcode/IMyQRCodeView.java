/*
 * View callback that receives the driver record loaded for the QR code screen.
 */
package com.solvovan.suanda.ui.user.qrcode;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;

public interface IMyQRCodeView extends IBaseView {

    void showDriverInfo(DriverInfo.Driver driverInfo);
}
