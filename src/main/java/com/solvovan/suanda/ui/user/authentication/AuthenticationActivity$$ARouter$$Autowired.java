/*
 * Copies the "title" string extra from the launching intent into AuthenticationActivity's title
 * field. The target is cast without a check, so it must be an AuthenticationActivity.
 */
package com.solvovan.suanda.ui.user.authentication;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthenticationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthenticationActivity substitute = (AuthenticationActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
