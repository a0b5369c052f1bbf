/*
 * Starts a Ping++ payment for PayActivity with the given payment data, on its own thread rather
 * than the caller's.
 */
package com.weldania.x7market.activity;

import com.pingplusplus.android.Pingpp;

class PaymentThread extends Thread{
    final PayActivity activity;
    private final String paymentData;

    PaymentThread(PayActivity activity,String paymentData) {
        this.activity = activity;
        this.paymentData = paymentData;
    }

    @Override
    public void run() {
        Pingpp.createPayment(activity, paymentData);
    }
}
