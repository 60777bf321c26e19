/*
 * Extends BaseResponse with a single data field holding the three-list Category_Index_Entity.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.world.Entity.Category_Index_Entity;

/**
 * @desc：小说分类列表，实体类
 */
public class Category_Index_Response extends BaseResponse {
    public Category_Index_Entity data; //分类列表数据
}
