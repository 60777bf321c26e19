package com.soltedex.reader.module.tabmodule.tabworld;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 世界页图片
 */
public class WorldPictureResponse extends BaseResponse {
}
