/*
 * Wraps one ShortBookDetailEntity as data in a public field, null until it is set.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ShortBookDetailEntity;

/**
 * 手机端-->Android 短章小说标题页接口详情
 */
public class ShortBookDetailResponse extends BaseResponse {

    public ShortBookDetailEntity data;
}
