/*
 * Copies four string extras from the launching Intent into the activity's fields. The keys differ
 * from the field names: "carID" fills carId, "orderID" fills orderId and "pay_type" fills payType.
 * initView reads carId, carType and orderId, so injection must run before it.
 */
package com.solvovan.suanda.ui.bike.rentcardetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentCarDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentCarDetailsActivity substitute = (RentCarDetailsActivity)target;
    substitute.carType = substitute.getIntent().getStringExtra("carType");
    substitute.carId = substitute.getIntent().getStringExtra("carID");
    substitute.orderId = substitute.getIntent().getStringExtra("orderID");
    substitute.payType = substitute.getIntent().getStringExtra("pay_type");
  }
}
