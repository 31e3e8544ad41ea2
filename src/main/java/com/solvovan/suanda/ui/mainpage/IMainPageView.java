package com.solvovan.suanda.ui.mainpage;

import com.solvovan.suanda.base.IBaseView;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.HomeWeatherBean;
import com.solvovan.suanda.bean.NoLoginInfo;
import com.solvovan.suanda.bean.ServiceZoneBean;

/**
 * View contract for the main page. Most methods come in show/hide pairs, each pair toggling one
 * piece of state such as a banner, the network notice or loading.
 */
public interface IMainPageView extends IBaseView {
    void showDriverInfo(DriverInfo info);

    void showServiceZone(ServiceZoneBean bean);

    void showNoLoginInfo(NoLoginInfo data);

    void showBikeStatus(String on,String off,int type);

    void hideLoading3();

    void showNetworkError();

    void hideNetworkError();

    void showHomeWeather(HomeWeatherBean info);

    void showWarnBanner();

    void hideWarnBanner();

    void showHintBanner();

    void hideHintBanner();
    void refreshDrawer();

    void showCellChange();

    void showNoNetwork();

    void hideNoNetwork();

    void showServerLoading();
}
