// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), with no WeChat to pay through: request and response types.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
