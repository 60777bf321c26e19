// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), with no QQ to sign in through: the end of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
