/*
 * Pulls resultStatus and result out of the raw map the Alipay SDK returns and keeps them as
 * strings.
 */
package alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: payV2 返回的 Map 中的 resultStatus 和 result
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        // Any other keys are ignored, and a missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    /**
     * 9000 支付成功, 6001 用户取消, 其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
