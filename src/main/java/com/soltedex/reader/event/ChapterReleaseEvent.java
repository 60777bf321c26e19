package com.soltedex.reader.event;

/**
 * 章节已发布（RxBus）
 */
public class ChapterReleaseEvent {
}
