/*
 * Holds the shared response fields. isCodeOk and isCodeError are exact opposites, so any code
 * other than 1 counts as an error.
 */
package com.soltedex.reader.module.common.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 1 表示成功，msg 为提示信息；子类加上各自的 data
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;

    public String msg;

    public boolean isCodeOk() {
        return code == 1;
    }

    public boolean isCodeError() {
        return !isCodeOk();
    }

    /**
     * Returns the numeric code as text; an unset code gives "0".
     */
    public String getCode() {
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }
}
