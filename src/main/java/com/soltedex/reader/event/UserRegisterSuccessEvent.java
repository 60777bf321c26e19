/*
 * Immutable event holding a user name and a password, both fixed at construction and exposed only
 * through their getters.
 */
package com.soltedex.reader.event;

/**
 * 注册成功，带上用于自动登录的用户名和密码（EventBus）
 */
public class UserRegisterSuccessEvent {

    private final String userName;
    private final String password;

    public UserRegisterSuccessEvent(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
