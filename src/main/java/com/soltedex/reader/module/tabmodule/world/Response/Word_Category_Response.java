/*
 * Extends BaseResponse with a data object holding three lists of Book_Category_NewEntity, the same
 * shape as Category_Index_Entity but declared as an inner class. Being non-static,
 * Word_Category_Entity ties each instance to an enclosing Word_Category_Response.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.world.Entity.Book_Category_NewEntity;

import java.util.List;

/**
 * @desc：小说分类列表，实体类
 */
public class Word_Category_Response extends BaseResponse {
    public Word_Category_Entity data; //分类列表数据

    public class Word_Category_Entity extends BaseEntity {
        public List<Book_Category_NewEntity> OriginalNovalList;//原创小说分类
        public List<Book_Category_NewEntity> ShortNovalList;  //短篇小说
        public List<Book_Category_NewEntity> TRNovalList;     //转载小说
    }

}
