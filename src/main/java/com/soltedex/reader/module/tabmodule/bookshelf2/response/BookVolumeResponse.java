/*
 * Server reply carrying a book's volumes in order, each with its chapter list.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookVolumeEntity;

import java.util.ArrayList;

public class BookVolumeResponse extends BaseResponse {

    public ArrayList<BookVolumeEntity> data;
}
