package com.soltedex.reader.event;

/**
 * 书城频道的选择已改变（RxBus）
 */
public class BookChannelChangeEvent {
}
