/*
 * Response wrapper carrying a single FollowNumEntity in its public data field, which is null until
 * assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.FollowNumEntity;

/**
 * 
 * @ClassName: FollowNumResponse
 * @Description: 关注/被关注人 数据返回
 * 
 */
public class FollowNumResponse extends BaseResponse {
	public FollowNumEntity data;
}
