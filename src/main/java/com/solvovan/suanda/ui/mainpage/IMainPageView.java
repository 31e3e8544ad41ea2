package com.solvovan.suanda.ui.mainpage;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.HomeWeatherBean;
import com.solvovan.suanda.bean.NoLoginInfo;
import com.solvovan.suanda.bean.ServiceZoneBean;

/**
 * View contract for the main page. The show/hide methods toggle one piece of state; the to…Page
 * methods open the page the presenter chose.
 */
public interface IMainPageView extends IBaseView {
    void showDriverInfo(DriverInfo info);

    void showServiceZone(ServiceZoneBean bean);

    void showNoLoginInfo(NoLoginInfo data);

    void showBikeStatus(String title,String desc,int status);

    void toLoginPage();

    void showNetworkError();

    void hideNetworkError();

    void showHomeWeather(HomeWeatherBean info);

    void toDepositPage();

    void toAuthPage();

    void toWorkPage();

    void toAuthTypePage();
    void toAuthStatePage();

    void toCompanyPage();

    void toCompanyPendingPage();

    void toCompanyAuditPage();

    void showServerLoading();
}
