/*
 * Extends BaseResponse with one field, data, a list of Book_Attribute_Entity that stays null
 * unless assigned.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * @desc：分类，点击进二级才能看到
 */
public class Category_Response extends BaseResponse {
    public List<Book_Attribute_Entity> data;
}
