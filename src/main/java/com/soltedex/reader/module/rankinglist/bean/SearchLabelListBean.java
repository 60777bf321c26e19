/*
 * Wraps a tag-search response whose Data holds a class id and two lists of WordData book entries,
 * one under Img_books and one under Txt_books. Both lists share the WordData element type, so a
 * caller can handle either list with the same code.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 搜索结果标签
 */
public class SearchLabelListBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Primitive int, so it reads 0 when the response leaves it out.
         */
        private int ClassId0;
        private List<WordData> Img_books;
        /**
         * Either list can be null when unset, independently of the other.
         */
        private List<WordData> Txt_books;

        public int getClassId0() {
            return ClassId0;
        }

        public void setClassId0(int classId0) {
            ClassId0 = classId0;
        }

        public List<WordData> getImg_books() {
            return Img_books;
        }

        public void setImg_books(List<WordData> imgBooks) {
            Img_books = imgBooks;
        }

        public List<WordData> getTxt_books() {
            return Txt_books;
        }

        public void setTxt_books(List<WordData> txtBooks) {
            Txt_books = txtBooks;
        }
    }

    /**
     * Book entry shared by both Data lists. The setters keep the given values as is, and VipType
     * defaults to 0.
     */
    public class WordData {
        private String BookId;
        private String BookName;
        private String BookCover;
        private String BookClassId;
        private int VipType;

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public String getBookName() {
            return BookName;
        }

        public void setBookName(String bookName) {
            BookName = bookName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public void setBookCover(String bookCover) {
            BookCover = bookCover;
        }

        public int getVipType() {
            return VipType;
        }

        public void setVipType(int vipType) {
            VipType = vipType;
        }
    }

}
