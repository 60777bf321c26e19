package com.soltedex.reader.event;

/**
 * 显示工具栏上的“创建新书”（EventBus）
 */
public class ShowToolBarCreateBookEvent {
}
