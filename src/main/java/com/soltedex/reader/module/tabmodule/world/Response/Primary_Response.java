/*
 * Extends BaseResponse with one data object holding two lists of Book_Attribute_Entity; the inner
 * class is non-static, so it is tied to an enclosing Primary_Response.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @desc：幼儿阶段
 */
public class Primary_Response extends BaseResponse {
    public Primary_Response_MX data;

    public class Primary_Response_MX implements Serializable {
        public List<Book_Attribute_Entity> PrimaryExcellent;//有声读物的精品推荐
        public List<Book_Attribute_Entity> PrimaryUpdate;//有声读物的精品连载
    }
}
