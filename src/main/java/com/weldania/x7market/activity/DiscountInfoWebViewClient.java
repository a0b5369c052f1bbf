/*
 * Dismisses the activity's loading dialog once the WebView finishes loading a page. The null and
 * isShowing checks make a missing dialog or a repeated page finish harmless.
 */
package com.weldania.x7market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DiscountInfoWebViewClient extends WebViewClient {
   final DiscountInfoWebActivity activity;

   DiscountInfoWebViewClient(DiscountInfoWebActivity activity) {
      this.activity = activity;
   }
   @Override
   public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()){
           activity.loadingDialog.dismiss();
        }
   }
}
