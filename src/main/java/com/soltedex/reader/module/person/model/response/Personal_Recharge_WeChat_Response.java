/*
 * Response wrapper carrying one Personal_Recharge_WeChat_Entity in its public data field, null
 * until assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_WeChat_Entity;

public class Personal_Recharge_WeChat_Response extends BaseResponse {

	public Personal_Recharge_WeChat_Entity data;
}
