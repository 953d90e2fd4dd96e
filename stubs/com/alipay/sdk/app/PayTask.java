package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the payment service's pay task: members called by the app only.
 * No payment can be made here, so every order answers as cancelled by the user (resultStatus
 * 6001), the result a real payment page gives when it is closed unpaid, unless a test hands in
 * another result status through setTestResultStatus ("9000" is paid). The order itself is paid
 * only when the test also marks it so at the backend replacement (Shop.markPaid).
 */
public class PayTask {
    private static String testResultStatus;
    private final Activity activity;

    /** The result status the next payments answer with; null for the user backing out. */
    public static synchronized void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking in the service; answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status;
        synchronized (PayTask.class) {
            status = testResultStatus;
        }
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "用户中途取消" : "");
        return result;
    }
}
