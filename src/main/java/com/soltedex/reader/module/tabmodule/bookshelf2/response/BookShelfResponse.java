/*
 * Server reply for the user's bookshelf, with the books wrapped in an inner data object and not
 * given directly as a list.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;

import java.util.List;

/**
 * 用户书架对应的数据
 */

public class BookShelfResponse extends BaseResponse {

    public BookData data;

    /**
     * Non-static inner class, so every instance is tied to an enclosing response.
     */
    public class BookData extends BaseEntity {
        public List<BookShelfBookEntity> List;
        /**
         * Kept for parsing but marked deprecated.
         */
        @Deprecated
        public BookShelfBookEntity Current;
    }
}
