/*
 * Response wrapper whose data is one BookDetail_TRAndSP_TaoLun_Entity; data is null until it is
 * assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TRAndSP_TaoLun_Entity;

public class Taolun_Send_Reply_Response extends  BaseResponse{
    public BookDetail_TRAndSP_TaoLun_Entity data;
}
