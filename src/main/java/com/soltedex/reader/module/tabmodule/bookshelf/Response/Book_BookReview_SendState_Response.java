/*
 * Response wrapper whose data is one Book_BookReview_SendState entity; data is null until it is
 * assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;

public class Book_BookReview_SendState_Response extends BaseResponse {
   public Book_BookReview_SendState data;
}
