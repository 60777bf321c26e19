/*
 * Response type whose data field holds a single BookListDetailEntity.
 */
package com.soltedex.reader.module.tabmodule.booklist.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.booklist.entity.BookListDetailEntity;

public class BookListDetailResponse extends BaseResponse {
	public BookListDetailEntity data;
}
