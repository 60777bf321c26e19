/*
 * Holds a list of Book_Attribute_Entity items in the public field data, null until filled.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class Category_Response extends BaseResponse{
    public List<Book_Attribute_Entity> data;
}
