/*
 * Holds a book-review network response: the fields of BaseResponse plus the list of review
 * entities in data.
 */
package com.soltedex.reader.module.tabmodule.bookreview.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;

import java.util.List;

/**
 * 书评：网络返回
 *
 */
public class BookReview_Response extends BaseResponse{
	
	public List<BookReview_Base_Entity> data;
	
}
