/*
 * Wraps a result made of an integer code, a message and a list of book records. Each record
 * carries author, book, category and chapter fields, a comment count that falls back to "0", and a
 * prepared styled text.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Entity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Literature implements Serializable{

    public int code;
    public String msg;
    public ArrayList<Data> data;

    /**
     * Data is inner and non-static, so each instance belongs to a Literature instance. Serializing
     * a Data also serializes its enclosing Literature.
     */
    public class Data implements Serializable{

        public String AuthorAvatar;
        public String AuthorId;
        public String AuthorName;
        public String BookCategory;
        public int BookClassId;
        public String BookCover;
        public int BookId;
        public String BookName;
        public int BookState;
        public String BookWords;
        public String NewBookClassId;
        public String NewestChapterName;
        public int Type;
        public String bookintroduction;
        public String tuCaoNum;

        public String getTuCaoNum() {
            // For example, a null or "" tuCaoNum reads as "0". Other values, such as "12", pass
            // through unchanged.
            return TextUtils.isEmpty(tuCaoNum)? "0" : tuCaoNum;
        }
        /**
         * Unlike the public fields, this styled text is reachable only through its getter and
         * setter, and it stays null until set.
         */
        private SpannableStringBuilder spannableStringBuilder;
        public SpannableStringBuilder getSpannableStringBuilder() {
            return spannableStringBuilder;
        }

        public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
            this.spannableStringBuilder = spannableStringBuilder;
        }
    }
}
