// Stand-in for the payment SDK (billing, not rebuilt): it pays nothing. pay() opens its result screen,
// which answers the caller under request code 100 with result 200 and a pay_result whose state is
// "unpaid".
package com.ixlelio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AllPayEngine {
    public static void pay(Activity activity, String payInfo, boolean debug) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("pay_info", payInfo), 100);
    }

    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String result = "{\"state\":\"unpaid\",\"orderNum\":\"\",\"paymentSchema\":\"\",\"errorDetail\":\"\"}";
            setResult(200, new Intent().putExtra("pay_result", result));
            finish();
        }
    }
}
