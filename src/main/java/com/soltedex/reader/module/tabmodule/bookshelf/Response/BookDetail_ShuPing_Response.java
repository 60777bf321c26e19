/*
 * Response wrapper that carries a single BookDetail_ShuPing_Entity in data; data stays null until
 * it is assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_ShuPing_Entity;

public class BookDetail_ShuPing_Response extends BaseResponse {
    public BookDetail_ShuPing_Entity data;
}
