/*
 * Response whose data payload is one string, read through getData().
 */
package com.soltedex.reader.module.common.model;

/**
 * data 为一个字符串的返回
 */
public class SimpleResponse extends BaseResponse {

    public String data;

    public String getData() {
        return data;
    }
}
