/*
 * Extends BaseResponse with data, the reviews returned by a review-list request.
 */
package com.soltedex.reader.module.tabmodule.bookreview.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;

import java.util.List;

/**
 * 获取书评列表返回类
 * 
 * 
 */
public class BookReview_Response extends BaseResponse {
	public List<BookReview_Base_Entity> data;
}
