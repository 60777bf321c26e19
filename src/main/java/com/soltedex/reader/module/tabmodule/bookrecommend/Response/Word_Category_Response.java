/*
 * Carries three Book_Category_NewEntity lists: OriginalNovalList, TRNovalList and ShortNovalList.
 * They sit inside Word_Category_Entity, a non-static inner BaseEntity subclass held in the public
 * field data, and each list is null until set.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Book_Category_NewEntity;

import java.util.List;

public class Word_Category_Response extends BaseResponse {

    public class Word_Category_Entity extends BaseEntity{
        public List<Book_Category_NewEntity> OriginalNovalList;
        public List<Book_Category_NewEntity> TRNovalList;
        public List<Book_Category_NewEntity> ShortNovalList;
    }

    public Word_Category_Entity data;
}
