package com.beldaren.app.beans;

import java.util.Map;

/**
 * 支付宝 SDK 返回结果（PayTask.payV2 的 Map：resultStatus / result / memo），resultStatus 为 "9000" 表示支付成功
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
