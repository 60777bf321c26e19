/*
 * Response wrapper whose public data field holds a list of Personal_Theme_Entity items, null until
 * assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Theme_Entity;

import java.util.List;

/**
 * @ClassName:获取个人主题列表
 */
public class Personal_Theme_Response extends BaseResponse {
	
	public List<Personal_Theme_Entity> data;
	
}
