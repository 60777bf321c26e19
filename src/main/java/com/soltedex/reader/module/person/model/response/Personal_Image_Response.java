/*
 * Response wrapper whose data is a single string rather than an entity object.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;

public class Personal_Image_Response extends BaseResponse {

	//包含大图地址:res_800_600和小图地址:res_400_400
	public String data;	
	
}
