/*
 * Response body whose data field is a single Savant_Info_Entity rather than a list of them.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;

public class Savant_Entity_Response extends BaseResponse {
    public Savant_Info_Entity data;
}
