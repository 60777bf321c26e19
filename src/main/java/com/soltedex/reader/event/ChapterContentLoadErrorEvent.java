/*
 * An immutable event naming the chapter whose content failed to load and the error text, both
 * fixed at construction.
 */
package com.soltedex.reader.event;

/**
 * 章节内容加载失败（RxBus）
 */
public class ChapterContentLoadErrorEvent {

    private final String chapterId;
    private final String errorText;

    public ChapterContentLoadErrorEvent(String chapterId, String errorText) {
        this.chapterId = chapterId;
        this.errorText = errorText;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getErrorText() {
        return errorText;
    }
}
