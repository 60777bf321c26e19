/*
 * Response envelope whose public data field holds a list of posts, unlike the single post in
 * BBSTieZiInfoResponse.
 */
package com.soltedex.reader.module.tabmodule.community.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

import java.util.List;

public class Society_JG_TieZi_Response extends BaseResponse {
	public List<Society_JG_TieZi_Entity> data;

}
