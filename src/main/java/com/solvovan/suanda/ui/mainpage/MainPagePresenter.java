/*
 * Drives the home screen: it sends requests through ApiManager or OkGo and passes the results to
 * IMainPageView. It also decides which screen a driver is sent to next. Common parameters and
 * driver info are stored through CommonUtils, and a downloaded image is written to the cache.
 * handleDriverStatus, handleDriver and handleAction are the routing entry points; they hand off to
 * handleDriverType or handleCompanyUser, and handleAction can also switch the hard lock. Every
 * routing method first sends a missing login or a null driver to the login page, and stops without
 * navigating when AuthUtils.checkAuth fails.
 */
package com.solvovan.suanda.ui.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.OkGo;
import com.solvovan.suanda.auth.util.AuthUtils;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.HomeWeatherBean;
import com.solvovan.suanda.bean.NoLoginInfoModel;
import com.solvovan.suanda.bean.ServiceZoneBean;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

import java.io.IOException;

public class MainPagePresenter extends BasePresenter<IMainPageView> {

	public MainPagePresenter(Context context, IMainPageView view) {
		super(context, view);
	}

	/**
	 * 加载公共字段
	 */
	void loadCommonParas() {
		ApiManager.getInstance().request("https://driver-api.example/v1.1/getCommonParas", null, new JsonCallback<BaseModel<CommonParas>>() {
			@Override
			public void onSuccess(Response<BaseModel<CommonParas>> response) {
				// A body code of 0 marks success, and the data is only stored with nothing shown;
				// any other code goes to the view's error handler along with the server message.
				if (response.body().getCode() == 0) {
					CommonUtils.saveCommonParas(response.body().getData());
				} else {
					view.handleError(response.body().getCode(), response.body().getMsg());
				}
			}

			@Override
			public void onError(Response response) {
				// Transport failures report the HTTP status and message to the view; the exception
				// itself is only logged.
				view.handleError(response.code(), response.message());
				Logger.d(response.getException().toString());
			}
		});
	}


	/**
	 * 加载首页对接信息
	 */
	void loadHomeInfo() {
		// Loading is shown before the request and hidden as the first step of both callbacks, so
		// the indicator clears on every outcome.
		view.showLoading();
		ApiManager.getInstance().request("https://driver-api.example/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
			@Override public void onSuccess(
					Response<BaseModel<DriverInfo>> response) {
				view.hideLoading();
				if (response.body().getCode() == 0) {
					// The driver info is saved before it is shown, so later reads through
					// CommonUtils match what the view received.
					CommonUtils.saveDriverInfo(response.body().getData());
					view.showDriverInfo(response.body().getData());
				} else {
					view.handleError(response.body().getCode(), response.body().getMsg());
					// A rejected response also switches the page to its network-error state,
					// beyond the error handler.
					view.showNetworkError();
				}
			}

			@Override public void onError(
					Response response) {
				view.hideLoading();
				// Apart from hiding the indicator, failures are left to JsonCallback's default
				// handling.
				super.onError(response);
			}
		});
	}


	/**
	 * 下载并保存图片
	 */
	void downloadAndSaveImage(final Context context, String url) {
		// The stored token is sent as a query parameter on the image request.
		OkGo.get(url).params("token", CommonUtils.getToken()).execute(new BitmapCallback() {
			@Override public void onSuccess(Response<Bitmap> response) {
				try {
					// Only a successful save clears the loading and network-error states; if
					// saving returns false, the bitmap is not recycled and those states stay as
					// they are.
					if (MyUtils.saveBitmapToCache(context, response.body())) {
						view.hideLoading();
						// Recycling frees the bitmap's pixels once it has been written, so
						// response.body() must not be drawn after this.
						response.body().recycle();
						view.hideNetworkError();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override public void onError(Response response) {
				super.onError(response);
				Logger.d("获取图片失败");
				// On failure the cached image is deleted using the presenter's own context, not
				// the one passed in.
				MyUtils.deleteCacheImage(MainPagePresenter.this.context);
			}
		});
	}

	/**
	 * 加载首页天气信息
	 */
	void loadWeather(String lat, String lng) {
		ApiManager.getInstance().request("https://driver-api.example/v1.2/weather", ApiManager.getInstance().buildParams("lat", lat, "lng", lng),
				new JsonCallback<BaseModel<HomeWeatherBean>>() {
					@Override
					public void onSuccess(Response<BaseModel<HomeWeatherBean>> response) {
						// Success is decided by ApiManager.isSuccess instead of a direct code
						// check; with no onError override, transport failures fall to
						// JsonCallback's defaults.
						if (ApiManager.isSuccess(response.body())) {
							view.showHomeWeather(response.body().getData());
						} else {
							view.handleError(response.body().getCode(), response.body().getMsg());
							view.showMessage(response.body().getMsg());
						}
					}
				});
	}

	/**
	 * 加载服务区域
	 */
	void loadServiceZone(String lat, String lng) {
		ApiManager.getInstance().request("https://driver-api.example/v1.4/city", ApiManager.getInstance().buildParams("lat", lat, "lng", lng),
				new JsonCallback<BaseModel<ServiceZoneBean>>() {
					@Override
					public void onSuccess(Response<BaseModel<ServiceZoneBean>> response) {
						if (ApiManager.isSuccess(response.body())) {
							view.showServiceZone(response.body().getData());
						} else {
							view.handleError(response.body().getCode(), response.body().getMsg());
							// A rejected service-zone lookup puts the view into its server-loading
							// state after the error is reported.
							view.showServerLoading();
						}
					}
				});
	}

	/**
	 * 加载图片到控件上
	 */
	void loadImageInto(final ImageView imageView, String path) {
		Logger.d(path);
		ApiManager.getInstance().loadImage(path, imageView, new BitmapCallback() {
			@Override
			public void onSuccess(Response<Bitmap> response) {
				imageView.setImageBitmap(response.body());
			}
		});
	}




	/**
	 * 硬锁开启和关闭
	 * status 1 开启，2 关闭
	 */
	private void updateHardLock(final String status) {
		// The loading view is opened with a null title and a null message.
		view.showLoadingWithMessage(null, null);
		ApiManager.getInstance().request("https://driver-api.example/v1.2/home/hard_lock", ApiManager.getInstance().buildParams("status", status),
				new JsonCallback<BaseModel>() {
					@Override public void onSuccess(Response<BaseModel> response) {
						view.hideLoading();
						if (ApiManager.isSuccess(response.body())) {
							// The third argument to showBikeStatus is 1 after enabling and 0 after
							// disabling; for example, status "2" shows the first text pair with 0.
							// Any other status hides the loading but shows nothing.
							switch (status) {
								case "2":
									view.showBikeStatus("防盗模式已解除", "防盗模式接触后，钥匙锁可启动爱车", 0);
									break;
								case "1":
									view.showBikeStatus("防盗模式已开启", "进入防盗模式后，钥匙锁无法启动爱车", 1);
									break;
							}
						} else {
							view.handleError(response.body().getCode(), response.body().getMsg());
							view.showToast(response.body().getMsg());
						}
					}

					@Override public void onError(Response response) {
						super.onError(response);
						Logger.d(response.code());
						// After JsonCallback's default handling runs, the HTTP code is logged and
						// reported, and loading is hidden last.
						view.handleError(response.code(), response.message());
						view.hideLoading();
					}
				});
	}

	/**
	 * 加载非登录状态首页信息
	 */
	void loadNoLoginInfo() {
		ApiManager.getInstance().request("https://driver-api.example/v1.2/no_login/info", null, new JsonCallback<BaseModel<NoLoginInfoModel>>() {
			@Override
			public void onSuccess(Response<BaseModel<NoLoginInfoModel>> response) {
				if (response.body().getCode() == 0) {
					view.showNoLoginInfo(response.body().getData().getInfo());
				} else {
					view.handleError(response.body().getCode(), response.body().getMsg());
				}
			}
		});
	}

	//判断司机的正常使用状态
	void handleDriverStatus(DriverInfo.Driver driver) {
		// The same guard opens each routing method, so the private helpers called below check
		// login and auth again on their own.
		if (!CommonUtils.isLogin()||driver==null){ view.toLoginPage(); return;} else if (!AuthUtils.checkAuth()) return;
		// Individuals take the type route with openWorkPage true, so an approved individual goes
		// straight to the work page. A company user with status 1 also goes to the work page.
		if (driver.getIs_company_user() == 0) {
			handleDriverType(driver, true);
		} else {
			if (driver.getStatus() == 1) {
				view.toWorkPage();
			} else {
				handleCompanyUser(driver);
			}
		}
	}


	/**
	 * 根据是否合作商分别处理
	 */
	void handleDriver(DriverInfo.Driver driver) {
		if (!CommonUtils.isLogin()||driver==null){ view.toLoginPage(); return;}else if (!AuthUtils.checkAuth()) return;
		// Only an exact 1 takes the company route. Any other value is handled as an individual
		// with openWorkPage false, so an approved type 1 individual reaches the auth state page
		// instead of the work page.
		if (1 == driver.getIs_company_user()) {//1:合作商
			handleCompanyUser(driver);
		} else {//自由人状态
			handleDriverType(driver, false);
		}
	}

	/**
	 * Type 0 goes to type selection. Type 2 with status 0 or 2 goes to auth, otherwise to work.
	 * Any other type does nothing. For type 1 with any other status, openWorkPage chooses between the
	 * work page and the auth state page.
	 */
	private void handleDriverType(DriverInfo.Driver driver, boolean openWorkPage) {
		if (!CommonUtils.isLogin()||driver==null){ view.toLoginPage(); return;}else if (!AuthUtils.checkAuth()) return;
		// Example: type 1 with status 2 and foregift_status 3 goes to the deposit page; the same
		// driver with foregift_status 4 goes to the auth page.
		switch (driver.getType()) {
			case 1:
				if (driver.getStatus() == 0) {
					view.toAuthPage();
				} else if (driver.getStatus() == 2) {
					if (driver.getForegift_status() == 4) {
						view.toAuthPage();
					} else {
						view.toDepositPage();
					}
				} else {
					if (openWorkPage) {
						view.toWorkPage();
					} else {
						view.toAuthStatePage();
					}
				}
				break;
			case 2:
				if (driver.getStatus() == 0 || driver.getStatus() == 2) {
					view.toAuthPage();
				} else {
					view.toWorkPage();
				}
				break;
			case 0:
				view.toAuthTypePage();
				break;
		}
	}

	/**
	 * 处理合作商
	 */
	private void handleCompanyUser(DriverInfo.Driver driver) {
		if (!CommonUtils.isLogin()||driver==null){ view.toLoginPage(); return;}else if (!AuthUtils.checkAuth()) return;
		// handleDriverStatus sends any nonzero is_company_user here, but only 1 passes this check;
		// a driver with the value 2 and status 0 ends with no navigation.
		if (driver.getIs_company_user() != 1) return;
		// A true result from isCompanyOwnerDriver opens the pending page before type or status are
		// checked.
		if (AuthUtils.isCompanyOwnerDriver(driver)) {
			view.toCompanyPendingPage();
		} else {//合作商
			// Type 0 goes to type selection. Any other type goes to the audit page while status is
			// 0, and to the company page otherwise.
			if (driver.getType() != 0) {
				if (driver.getStatus() == 0) {
					view.toCompanyAuditPage();
				} else {
					view.toCompanyPage();
				}
			} else {
				view.toAuthTypePage();
			}
		}
	}

	/**
	 * 根据点击的状态判断跳转界面,先判断合作商，再判断自由人
	 */
	void handleAction(int action, DriverInfo.Driver driver) {
		if (!CommonUtils.isLogin()||driver==null){ view.toLoginPage(); return;}else if (!AuthUtils.checkAuth()) return;
		// Company users ignore the action and are routed by their own fields alone.
		if (driver.getIs_company_user() == 1) {
			handleCompanyUser(driver);
		} else {
			// Actions 1 and 2 switch the hard lock on and off and 4 opens login; any other value,
			// 3 included, does nothing.
			switch (action){
				case 0:
					handleDriverType(driver, false);
					break;
				case 1:
					updateHardLock("1");
					break;
				case 2:
					updateHardLock("2");
					break;
					case 4:
					view.toLoginPage();
						break;
			}
		}
	}


	/**
	 * Nothing is released here, so callbacks that finish later still reach the view.
	 */
	@Override public void detachView() {

	}
}
