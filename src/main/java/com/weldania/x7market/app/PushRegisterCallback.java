/*
 * Receives the result of the push registration started in BaseApplication.onCreate; the device
 * token on success and the error details on failure are both discarded.
 */
package com.weldania.x7market.app;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
   final BaseApplication application;

   PushRegisterCallback(BaseApplication application) {
      this.application = application;
   }

   @Override
   public void onSuccess(String device_token) {}

   @Override
   public void onFailure(String errorCode, String errorMessage) {}
}
