/*
 * Response body whose data field is one Savant_Index_Entity object, with no extra wrapper or list.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Index_Entity;

public class Savant_Index_Response extends BaseResponse {
	public Savant_Index_Entity data;
}
