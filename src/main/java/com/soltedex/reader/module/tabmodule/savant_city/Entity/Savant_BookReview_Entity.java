/*
 * Holds a book review's check record, with batch, state, result and time, plus per-reviewer
 * approval entries, on top of inherited review fields.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;

import java.util.ArrayList;

public class Savant_BookReview_Entity extends BookReview_Base_Entity{

    public int Batch  ;
    public String BookCommentId  ;
    public boolean IsSpace  ;
    public int CheckAdvice  ;
    public int BookReviewState  ;
    public int CheckResult  ;
    public String CheckTime  ;
    public ArrayList<BookReviewCheckAdvice> ApproveLog  ;


    /**
     * Declared as a non-static inner class, so each instance needs an enclosing review object to
     * be created.
     */
    public class BookReviewCheckAdvice extends BaseEntity{
        public String UserId  ;
        public String UserName  ;
        public String RoleName  ;
        public int ApproveResult  ;
        public String ApproveNote  ;


    }

}
