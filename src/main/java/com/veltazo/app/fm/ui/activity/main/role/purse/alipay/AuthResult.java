/*
 * Wraps the map returned by an authorization call. It copies three raw entries and pulls
 * result_code and auth_code out of the ampersand-separated result string.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：result 形如 success=true&result_code=200&auth_code=xxx
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string, resultCode and authCode stay null.
        if (result == null) {
            return;
        }
        // Example: "success=true&result_code=200&auth_code=abc" gives resultCode "200" and
        // authCode "abc". Pairs without '=' are skipped, and when a key repeats, its last value
        // wins.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String key = pair.substring(0, i);
            String value = removeBrackets ? trim(pair.substring(i + 1)) : pair.substring(i + 1);
            if ("result_code".equals(key)) resultCode = value;
            else if ("auth_code".equals(key)) authCode = value;
        }
    }

    //去掉值两端的引号或花括号
    private static String trim(String value) {
        // Drops the first and last characters when the value is at least two characters long and
        // starts with a quote or a brace, so "\"x\"" becomes x.
        if (value.length() > 1 && (value.startsWith("\"") || value.startsWith("{"))) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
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

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
