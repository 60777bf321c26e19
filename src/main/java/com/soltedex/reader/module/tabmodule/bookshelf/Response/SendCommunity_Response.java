/*
 * Response wrapper whose data is a single Disscusion_Attribute_Entity rather than a list of them.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

public class SendCommunity_Response extends  BaseResponse {
    public Disscusion_Attribute_Entity data;
}
