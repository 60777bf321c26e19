package com.soltedex.reader.net;

/**
 * 短超时客户端（广告、签到）使用，请求头与 CustomInterceptor 相同
 */
public class CustomInterceptor2 extends CustomInterceptor {
}
