/*
 * Response model for one chapter of image content. Data carries the book and chapter identifiers,
 * two string arrays, price and coin strings, and an int purchase flag. Data is an inner class tied
 * to an enclosing CaricatureReadBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

public class CaricatureReadBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private String BookId;

        private String LastModifyTime;

        private String ChapterId;

        private String ChapterName;

        /**
         * ChapterImgs is declared with Java-style brackets and ImgIds below with C-style brackets;
         * both are plain String[] fields.
         */
        private String[] ChapterImgs;

        private String ImgIds[];

        /**
         * UnitPrice, Price and Coin are Strings, so comparing or adding them needs parsing first.
         */
        private String UnitPrice;

        private String Price;

        private String Coin;

        /**
         * An int with no default, so an unset flag reads 0; nothing here interprets its values.
         */
        private int NeedBuyflag;

        public String getChapterId() {
            return ChapterId;
        }

        public void setChapterId(String chapterId) {
            ChapterId = chapterId;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public void setChapterName(String chapterName) {
            ChapterName = chapterName;
        }

        public String getLastModifyTime() {
            return LastModifyTime;
        }

        public void setLastModifyTime(String lastModifyTime) {
            LastModifyTime = lastModifyTime;
        }

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            UnitPrice = unitPrice;
        }

        public int getNeedBuyflag() {
            return NeedBuyflag;
        }

        public void setNeedBuyflag(int needBuyflag) {
            NeedBuyflag = needBuyflag;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into the returned array changes
         * the bean's contents. The same holds for getImgIds and for arrays passed to the setters.
         */
        public String[] getChapterImgs() {
            return ChapterImgs;
        }

        public void setChapterImgs(String[] chapterImgs) {
            ChapterImgs = chapterImgs;
        }

        public String[] getImgIds() {
            return ImgIds;
        }

        public void setImgIds(String[] imgIds) {
            ImgIds = imgIds;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getCoin() {
            return Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }
    }
}
