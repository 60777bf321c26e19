/*
 * Wraps one Category_Index_Entity in data, null until it is set.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Category_Index_Entity;

public class Category_Index_Response extends BaseResponse {
    public Category_Index_Entity data;
}
