/*
 * Response model returned after posting a book review; its data payload is typed as a first-level
 * discussion entity rather than a review entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level1_Entity;

/**
 * 作品详情-书评-发表书评
 */
public class BookDetail_ShuPing_Send_Response extends BaseResponse {
    public BookDetail_Taolun_Level1_Entity data;
}
