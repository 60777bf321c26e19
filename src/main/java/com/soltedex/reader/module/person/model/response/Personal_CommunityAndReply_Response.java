/*
 * Response wrapper with no accessors whose public data field holds a list of
 * Personal_CommunityAndReply_Entity items, null until assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_CommunityAndReply_Entity;

import java.util.List;

/**
 * @ClassName:个人中心我的话题和我的回复
 */
public class Personal_CommunityAndReply_Response extends BaseResponse {
	
	public List<Personal_CommunityAndReply_Entity> data;
	
}
