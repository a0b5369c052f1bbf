/*
 * Runnable that records a download bean as the adapter's current download and then refreshes the
 * adapter's button from that same stored value.
 */
package com.weldania.x7market.adapter;

import com.weldania.x7market.bean.DownloadBean;

class DownloadBeanRunnable implements Runnable {
   final TaggedGameAdapter adapter;
   private final DownloadBean bean;

   DownloadBeanRunnable(TaggedGameAdapter adapter, DownloadBean bean) {
      this.adapter = adapter;
      this.bean = bean;
   }

   @Override
   public void run() {
      adapter.currentDownload = bean;
      adapter.updateButton(adapter.currentDownload);
   }
}
