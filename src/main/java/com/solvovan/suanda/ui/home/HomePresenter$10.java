package com.solvovan.suanda.ui.home;

import com.b.a.a_2;
import com.lzy.a.j.e;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.http.JsonCallback;

/**
 * Like the finishRepairOrder callback, but success never calls onRepairFinished. presenter must be
 * set before a response arrives.
 */
class HomePresenter$10 extends JsonCallback<BaseModel> {
    HomePresenter presenter;

    @Override
    public void c(e<BaseModel> response) {
        if (response.c().getCode() == 0) {
            a_2.a("结束运维单成功");
        } else {
            presenter.view.handleError(response.c().getCode(), response.c().getMsg());
        }
    }

    @Override
    public void b(e e) {
        presenter.view.handleError(e.a(),e.b());
        a_2.a("获取运维车辆出错");
    }
}
