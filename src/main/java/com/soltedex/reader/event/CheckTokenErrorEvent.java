package com.soltedex.reader.event;

/**
 * 登录信息已失效，需要重新登录（RxBus）
 */
public class CheckTokenErrorEvent {
}
