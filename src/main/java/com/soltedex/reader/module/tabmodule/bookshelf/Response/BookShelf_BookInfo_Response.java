/*
 * Response wrapper whose data is a single BookDetailEntity; data is null until it is assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetailEntity;

public class BookShelf_BookInfo_Response extends BaseResponse {
    public BookDetailEntity data;
}
