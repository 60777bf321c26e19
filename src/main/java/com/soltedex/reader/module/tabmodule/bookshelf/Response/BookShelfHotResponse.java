/*
 * Response wrapper whose data is a List of BookShelfHotTable entries; data is null until it is
 * assigned.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelfHotTable;

import java.util.List;

public class BookShelfHotResponse extends BaseResponse {
    public List<BookShelfHotTable> data;
}
