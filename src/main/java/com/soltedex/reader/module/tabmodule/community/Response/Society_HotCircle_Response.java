/*
 * Response envelope whose data is a list of hot-circle book entries, as read by the paged
 * hot-circle request.
 */
package com.soltedex.reader.module.tabmodule.community.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_HotCircle_Entity;

import java.util.List;

public class Society_HotCircle_Response extends BaseResponse {
	public List<Society_HotCircle_Entity> data;
}
