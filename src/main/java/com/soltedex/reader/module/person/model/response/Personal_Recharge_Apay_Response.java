/*
 * Response wrapper carrying one Personal_Recharge_Apay_Entity in its public data field.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Recharge_Apay_Entity;

public class Personal_Recharge_Apay_Response extends BaseResponse {

	public Personal_Recharge_Apay_Entity data;
}
