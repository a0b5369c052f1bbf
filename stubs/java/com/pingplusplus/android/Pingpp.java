// Billing stand-in for the Ping++ SDK: no payment is made. createPayment() answers the activity
// that asked, on the main thread, through its onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK,
// data) with "pay_result" = "cancel" (unpaid). Only a test may set another answer, by setting
// nextResult before the call; it goes back to "cancel" after one answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    /** For tests only. */
    public static String nextResult = "cancel";

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        data.putExtra("pay_result", nextResult);
        nextResult = "cancel";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
