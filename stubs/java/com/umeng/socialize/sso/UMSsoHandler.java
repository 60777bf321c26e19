// Stand-in for Umeng social (com.umeng.socialize), with no platform to sign in or share through: a platform's sign-in screen result, which never comes.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
