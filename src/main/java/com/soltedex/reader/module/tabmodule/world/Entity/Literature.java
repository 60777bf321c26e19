/*
 * Serializable list result: a status code and message around an ArrayList of Data items, each
 * describing one book and its author. Data is a non-static inner class, so every item holds a
 * reference to its enclosing Literature, and serializing an item also writes that outer object.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可能喜欢看的小说实体类
 */
public class Literature implements Serializable{

    public int code;
    public String msg;
    public ArrayList<Data> data;

    public class Data implements Serializable {

        public int BookId;
        public String BookCover;
        public int BookClassId;
        public String AuthorName;
        public String AuthorId;
        public String AuthorAvatar;
        public int BookState;
        public String BookName;
        public String BookCategory;
        public String bookintroduction;
        public String BookWords;
        public String NewBookClassId;
        public String NewestChapterName;
        public String tuCaoNum;

        public int Type;//1:作者类型 2:小说类型

        /**
         * Returns "0" in place of null or an empty string, so callers can show the count without a
         * check; any other value passes through unchanged.
         */
        public String getTuCaoNum() {
            return TextUtils.isEmpty(tuCaoNum)?"0":tuCaoNum;
        }

        /**
         * Nothing in this class builds this styled text; it stays null until a caller sets it
         * through the setter.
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
