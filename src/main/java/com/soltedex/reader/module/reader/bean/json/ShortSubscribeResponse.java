/*
 * Subscription reply for picture and short-text pages; data is a plain string.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 图文和短文阅读页面 底部阅读点击订阅
 *
 */
public class ShortSubscribeResponse extends BaseResponse{
    
    public String data;

}
