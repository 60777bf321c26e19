/*
 * Response wrapper whose public data field holds a list of Personal_Follow_Entity items, null
 * until assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Follow_Entity;

import java.util.List;

/**
 * @ClassName:个人中心关注的人
 */
public class Personal_Follow_Response extends BaseResponse {
	
	public List<Personal_Follow_Entity> data;
	
}
