/*
 * Response wrapper whose data holds one Book_Zan_Entity; data is null until it is assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;

public class Book_Zan_Response extends BaseResponse {
  public Book_Zan_Entity data;
}
