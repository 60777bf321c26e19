/*
 * Response model for a work's TongRen section; data groups entities of one type into separate
 * lists.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TongRen_Entity;

import java.util.List;

/**
 * 作品详情-同人
 *
 */
public class BookDetail_TongRen_Response extends BaseResponse {
    public TongRen_Return_Entity data;

    /**
     * Unlike the sibling payloads, it does not extend BaseEntity. It holds six lists of the same
     * entity type, one per field, and any of them is null if it was never set.
     */
    public class TongRen_Return_Entity {
        public List<BookDetail_TongRen_Entity> YsWorksOfCos;
        public List<BookDetail_TongRen_Entity> YsWorksOfIllu;
        public List<BookDetail_TongRen_Entity> YsWorksOfManual;
        public List<BookDetail_TongRen_Entity> YsWorksOfMusic;
        public List<BookDetail_TongRen_Entity> YsWorksOfSet;
        public List<BookDetail_TongRen_Entity> YsWorksOfVedio;
    }
}
