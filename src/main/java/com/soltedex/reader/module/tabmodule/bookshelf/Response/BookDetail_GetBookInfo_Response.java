/*
 * Response wrapper whose data holds a single BookDetail_GetBookInfo_Response_MX. That object
 * groups the book's own Book_Attribute_Entity and BookTrData with lists of volumes, rewards,
 * reviews, discussions and two further lists of Book_Attribute_Entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.RewardEntity;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Volume_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_TR_Response_Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookDetail_GetBookInfo_Response extends BaseResponse {
   public BookDetail_GetBookInfo_Response_MX data;

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * response. Every field starts as null until it is assigned, so check each list before
     * iterating it.
     */
    public class BookDetail_GetBookInfo_Response_MX  implements Serializable {
        public Book_Attribute_Entity BookInfo;
        public Book_TR_Response_Entity BookTrData;

        public List<Book_Attribute_Entity> BookLikeThis;

        public List<BookShelf_Volume_Entity> BookVolumeList;

        public ArrayList<RewardEntity> RewardList;

        public List<BookReview_Base_Entity> BookReviewList;
        public List<Disscusion_Attribute_Entity> BookDiscussionList;

        public List<Book_Attribute_Entity> BookClassRecommend;

    }
}
