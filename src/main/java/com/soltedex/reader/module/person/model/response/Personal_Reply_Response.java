/*
 * Response wrapper whose public data field holds a list of Personal_Reply_Entity items, null until
 * assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Reply_Entity;

import java.util.List;

/**
 * @ClassName:个人中心我的回复
 */
public class Personal_Reply_Response extends BaseResponse {
	
	public List<Personal_Reply_Entity> data;
	
}
