/*
 * Response wrapper holding one Personal_Auto_Entity in a private data field, exposed through
 * getData and setData and null until set.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Auto_Entity;

public class Personal_Auto_Response extends BaseResponse {
	private Personal_Auto_Entity data;

	public Personal_Auto_Entity getData() {
		return data;
	}

	public void setData(Personal_Auto_Entity data) {
		this.data = data;
	}
	
	
}
