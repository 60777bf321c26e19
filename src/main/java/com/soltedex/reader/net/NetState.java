/*
 * There is a single constant, so setMsg overwrites the one message that every user of RequestError
 * reads.
 */
package com.soltedex.reader.net;

/**
 * 请求失败的状态，msg 为失败原因
 */
public enum NetState {
    RequestError;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
