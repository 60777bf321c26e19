/*
 * Holds two constant descriptor strings, one naming the share service and one the login service.
 */
package com.soltedex.reader.thirdparty;

public class ThirdPart_Constants {
    /** 分享描述字符串 */
    public static final String DESCRIPTOR_SHARE = "com.umeng.share";
    /** 登录描述字符串 */
    public static final String DESCRIPTOR_LOGIN = "com.umeng.login";
}
