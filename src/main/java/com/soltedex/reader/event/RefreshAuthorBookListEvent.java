/*
 * An event whose book id is optional. The no-argument constructor leaves getCurrentBookId
 * returning null.
 */
package com.soltedex.reader.event;

/**
 * 作者的作品列表需要刷新，currentBookId 为改动的作品（EventBus）
 */
public class RefreshAuthorBookListEvent {

    private String currentBookId;

    public RefreshAuthorBookListEvent() {
    }

    public RefreshAuthorBookListEvent(String currentBookId) {
        this.currentBookId = currentBookId;
    }

    public String getCurrentBookId() {
        return currentBookId;
    }
}
