/*
 * Response model for a work's discussion entries in the TR and SP sections. The data payload holds
 * three counts and the list of discussion entities.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;

import java.util.List;

/**
 * 作品详情-同人&神评
 *
 */
public class BookDetail_Taolun_TRAndSP_Response extends BaseResponse {
    public TRAndSP_Entity data;

    /**
     * Inner payload class that extends BaseEntity with serialVersionUID fixed at 1, like the reply
     * payload, but it lists discussion entities instead of replies.
     */
    public class TRAndSP_Entity extends BaseEntity {
        private static final long serialVersionUID = 1L;
        /**
         * Counts are strings and must be parsed before they are compared or summed.
         */
        public String TrCount;
        public String TrPageCount;
        public String TrRestNum;

        public List<BookDetail_TRAndSP_TaoLun_Entity> TrList;
    }
}
