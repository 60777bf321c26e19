/*
 * Holds the resultStatus value taken from a payment result string. It stays null when the input is
 * empty or has no well-formed resultStatus part.
 */
package com.soltedex.reader.module.person.model.entity;

import android.text.TextUtils;

/**
 * 支付宝支付结果。PayTask.pay 返回形如
 * "resultStatus={9000};memo={...};result={...}" 的字符串，这里取出 resultStatus：
 * 9000 支付成功，8000 处理中，其余为失败或取消。
 */
public class Personal_APayResult_Entity {

    private String resultStatus;

    public Personal_APayResult_Entity(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            // A part must be key={value}. For "resultStatus={9000}", start is 12, so the value
            // runs from index 14 to length-1, giving "9000". A later matching part overwrites an
            // earlier one.
            if (start > 0 && part.endsWith("}") && "resultStatus".equals(part.substring(0, start).trim())) {
                resultStatus = part.substring(start + 2, part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
