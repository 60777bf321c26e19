/*
 * Response type whose data field holds a List of BooklistEntity entries.
 */
package com.soltedex.reader.module.tabmodule.booklist.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.booklist.entity.BooklistEntity;

import java.util.List;

public class BooklistListResponse extends BaseResponse {
	public List<BooklistEntity> data;
}
