/*
 * Immutable event carrying one id, set once at construction and read back through getChapterId().
 */
package com.soltedex.reader.event;

/**
 * 订阅（购买）成功，chapterId 为长篇章节或短篇书籍的 id
 */
public class SubscribeSuccessEvent {

    private final String chapterId;

    public SubscribeSuccessEvent(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
