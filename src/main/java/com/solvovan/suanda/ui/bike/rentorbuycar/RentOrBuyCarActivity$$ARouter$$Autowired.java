/*
 * Copies the carMode extra from the launching intent into the activity passed to inject, falling
 * back to the field's current value. inject must run before the activity reads carMode.
 */
package com.solvovan.suanda.ui.bike.rentorbuycar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the activity's fields from the launching intent.
 */
public class RentOrBuyCarActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentOrBuyCarActivity substitute = (RentOrBuyCarActivity)target;
    // A missing extra keeps the field's 1.
    substitute.carMode = substitute.getIntent().getIntExtra("carMode", substitute.carMode);
  }
}
