/*
 * A mutable event: the sender sets statusString after construction, and it stays null until set.
 */
package com.soltedex.reader.event;

/**
 * 作品授权状态已改变，statusString 为新状态（RxBus）
 */
public class ChangeApplyStatusEvent {

    private String statusString;

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
