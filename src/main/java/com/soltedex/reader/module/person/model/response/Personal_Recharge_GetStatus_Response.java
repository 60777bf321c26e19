/*
 * Response wrapper whose data reuses Personal_Info_Entity, the same type that
 * Personal_Info_Response carries.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

public class Personal_Recharge_GetStatus_Response extends BaseResponse {

	public Personal_Info_Entity data;
}
