/*
 * Response model for the replies under one discussion. The data payload carries three count fields
 * and the list of second-level reply entities for the page.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level2_Entity;

import java.util.List;

/**
 * 作品详情-讨论-回复&神评
 */
public class BookDetail_Taolun_Reply_Response extends BaseResponse {
    public Reply_Entity data;

    /**
     * Non-static inner class, so Java ties each instance to an enclosing response; it extends
     * BaseEntity and pins its serialVersionUID to 1.
     */
    public class Reply_Entity extends BaseEntity {
        private static final long serialVersionUID = 1L;
        /**
         * The counts arrive as strings, so callers must parse them before doing any arithmetic.
         */
        public String TrCount;
        public String TrPageCount;
        public String TrRestNum;

        public List<BookDetail_Taolun_Level2_Entity> TrReplyList;
    }
}
