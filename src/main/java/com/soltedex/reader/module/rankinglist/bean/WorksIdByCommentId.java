package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 由评论 id 查作品 id
 */
public class WorksIdByCommentId extends BaseResponse {
}
