package com.soltedex.reader.event;

/**
 * 用户已退出登录（RxBus）
 */
public class UserLogoutEvent {
}
