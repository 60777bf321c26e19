/*
 * Response envelope for the community home page; the paged-free main-page request passes its data
 * on as the success payload.
 */
package com.soltedex.reader.module.tabmodule.community.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_MainPage_Entity;

public class Society_MainPage_Response extends BaseResponse {
	public Society_MainPage_Entity data;

}
