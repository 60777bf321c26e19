/*
 * Response wrapper that, unlike its siblings, keeps data private behind a setter and getter. The
 * payload holds the chapter and book ids, a chaseMorePeople string and an unread-chapter count.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;

public class BookShelf_InsertToShelf_Response extends BaseResponse {
    private InsertBookShelfReturnData data;

    public void setData(InsertBookShelfReturnData data) {
        this.data = data;
    }

    public InsertBookShelfReturnData getData() {
        return data;
    }

    public class InsertBookShelfReturnData implements Serializable{
        public String LastReadChapterId;
        public String bookId;
        public String chaseMorePeople;
        public int notReadChapterNumber;
    }
}
