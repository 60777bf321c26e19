/*
 * Response model for chasing a book's updates; data echoes the book id and the chaseMorePeople
 * value, both as strings.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 追更
 *
 */
public class BookShelf_AddBook_Response extends BaseResponse {
    public AddBookToShelf data;

    public class AddBookToShelf {
        public String bookId;
        public String chaseMorePeople;
    }
}
