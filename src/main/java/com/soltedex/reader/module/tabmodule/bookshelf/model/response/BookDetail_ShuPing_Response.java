/*
 * Response model for a work's book-review request: the fields inherited from BaseResponse plus one
 * data payload holding the review entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_ShuPing_Entity;

/**
 * 作品详情-书评
 */
public class BookDetail_ShuPing_Response extends BaseResponse {
    public BookDetail_ShuPing_Entity data;
}
