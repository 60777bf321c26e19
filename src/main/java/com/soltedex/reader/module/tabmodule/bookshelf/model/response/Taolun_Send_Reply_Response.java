/*
 * Response model returned after posting or replying; data is one discussion entity of the same
 * type the TR and SP list carries.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;

/**
 * 作品详情-发帖&回复
 *
 */
public class Taolun_Send_Reply_Response extends BaseResponse {
    public BookDetail_TRAndSP_TaoLun_Entity data;
}
