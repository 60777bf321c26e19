/*
 * Response model for a work's discussion list; data is a plain list of first-level discussion
 * entities and stays null until it is set.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level1_Entity;

import java.util.List;

/**
 * 作品详情-讨论
 */
public class BookDetail_Taolun_Response extends BaseResponse {
    public List<BookDetail_Taolun_Level1_Entity> data;
}
