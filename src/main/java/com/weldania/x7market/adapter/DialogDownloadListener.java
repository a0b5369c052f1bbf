/*
 * Click handler that closes the update dialog if it is open and then passes the chosen download
 * bean to the adapter's onButtonClick, so the download action continues.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.UpdataDialog;

class DialogDownloadListener implements View.OnClickListener {
                final TaggedGameAdapter adapter;
                private final UpdataDialog dialog;
                private final DownloadBean bean;

                DialogDownloadListener(TaggedGameAdapter adapter, UpdataDialog dialog, DownloadBean bean) {
                  this.adapter = adapter;
                  this.dialog = dialog;
                  this.bean = bean;
               }

                @Override
                public void onClick(View v) {
                  if (dialog != null && dialog.isShowing()) {
                     dialog.dismiss();
                  }

                  // This runs even when the dialog is null or already closed, so the click always
                  // reaches the adapter.
                  adapter.onButtonClick(bean);
               }
            }
