package com.lorvono.ydmerge.course;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Tests only: Alipay's PayTask answering with a chosen resultStatus (there is no Alipay app here).
 */
@Implements(PayTask.class)
public class ShadowPayTask {

    public static String resultStatus = "6001";
    public static String orderInfo;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(Activity activity) {
    }

    @Implementation
    protected Map<String, String> payV2(String info, boolean showLoading) {
        orderInfo = info;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
