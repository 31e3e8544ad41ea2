/*
 * Copies the "type" string extra from the launching intent into RenewRentOrServiceActivity.type
 * when ARouter injects into the activity; initView later reads that field to pick the title.
 */
package com.solvovan.suanda.ui.recharge.renew_rent_service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RenewRentOrServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RenewRentOrServiceActivity substitute = (RenewRentOrServiceActivity)target;
    // A missing extra yields null, which initView treats like the rent type.
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
