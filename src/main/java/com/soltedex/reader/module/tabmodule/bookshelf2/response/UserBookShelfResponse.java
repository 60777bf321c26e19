/*
 * Server reply whose data is a plain list of bookshelf books, unlike the wrapped form in
 * BookShelfResponse.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;

import java.util.List;

public class UserBookShelfResponse extends BaseResponse {

    /**
     * Reached only through the getter and setter below.
     */
    private List<BookShelfBookEntity> data;

    public List<BookShelfBookEntity> getData() {
        return data;
    }

    public void setData(List<BookShelfBookEntity> data) {
        this.data = data;
    }
}
