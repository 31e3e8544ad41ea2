package com.solvovan.suanda.ui.home;

import android.content.Context;

import com.b.a.a_2;
import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.bean.WeChatPayBean;
import com.solvovan.suanda.http.JsonCallback;

/**
 * payType must be non-null. "wechatpay" routes to payWithWeChat, and any other value goes to
 * Alipay with getAlipay_paras, since one WeChatPayBean carries both parameter sets.
 */
class HomePresenter$13 extends JsonCallback<BaseModel<WeChatPayBean>> {
    String payType;
    Context context;
    HomePresenter presenter;

    @Override
    public void c(e<BaseModel<WeChatPayBean>> response) {
        if (response.c().getCode() == 0) {
            if (payType.equals("wechatpay")){
                presenter.payWithWeChat(context, response.c().getData());
            }else {
                presenter.payWithAlipay(response.c().getData().getAlipay_paras());
            }
        } else {
            presenter.view.handleError(response.c().getCode(), response.c().getMsg());
        }
    }

    @Override
    public void b(e e) {
        presenter.view.handleError(e.a(),e.b());
        a_2.a(e.d().toString());
    }
}
