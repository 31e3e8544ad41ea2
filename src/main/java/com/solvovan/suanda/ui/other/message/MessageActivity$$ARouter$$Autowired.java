/*
 * When ARouter injects a MessageActivity, this fills its tabId from the launching intent's "tabId"
 * string extra. The serialization service is looked up on every inject but is not used for this
 * plain string field.
 */
package com.solvovan.suanda.ui.other.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageActivity substitute = (MessageActivity)target;
    substitute.tabId = substitute.getIntent().getStringExtra("tabId");
  }
}
