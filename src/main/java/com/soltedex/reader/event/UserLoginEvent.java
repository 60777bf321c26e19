package com.soltedex.reader.event;

/**
 * 用户已登录
 */
public class UserLoginEvent {
}
