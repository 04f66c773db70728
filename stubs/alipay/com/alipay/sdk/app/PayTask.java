/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). A small replacement written
 * for this app. There is no payment service here: every payment answers "not paid", as if the user
 * had cancelled (resultStatus "6001"). Nothing in this class can answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String USER_CANCELLED = "6001";

    /** The activity is not used: no payment screen is shown. */
    public PayTask(Activity activity) {
    }

    /**
     * Would run the payment for orderInfo; here it returns at once with resultStatus "6001"
     * (user cancelled), a memo and an empty result. Meant for a worker thread, like the real call.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", USER_CANCELLED);
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
