/*
 * Response wrapper carrying one Personal_Wallet_Res_Entity in its public data field.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Wallet_Res_Entity;

public class Personal_Wallet_Detail_Response extends BaseResponse {

	public Personal_Wallet_Res_Entity data;
}
