/*
 * Response wrapper whose data is a single BookDetail_Taolun_Level1_Entity, a Taolun type despite
 * the ShuPing in this class's name.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_Taolun_Level1_Entity;

public class BookDetail_ShuPing_Send_Response extends BaseResponse {
    public BookDetail_Taolun_Level1_Entity data;
}
