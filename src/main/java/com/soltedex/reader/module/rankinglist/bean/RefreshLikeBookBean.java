/*
 * Holds one Data object with an integer class id and two lists of RecommendBookBannerEntity. The
 * lists Like_books and Like_book are stored separately, and each has its own accessor pair. Data
 * is a non-static inner class of RefreshLikeBookBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;

import java.util.List;

/**
 * Note：猜你喜欢换一批
 */

public class RefreshLikeBookBean extends BaseResponse {

    /**
     * Null until setData is called; callers check it before reading the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int LikeClass0Id;
        private List<RecommendBookBannerEntity> Like_books;
        /**
         * A separate list from Like_books. Setting one leaves the other unchanged, so callers read
         * whichever one was filled.
         */
        private List<RecommendBookBannerEntity> Like_book;

        public List<RecommendBookBannerEntity> getLike_books() {
            return Like_books;
        }

        public void setLike_books(List<RecommendBookBannerEntity> like_books) {
            Like_books = like_books;
        }

        public List<RecommendBookBannerEntity> getLike_book() {
            return Like_book;
        }

        public void setLike_book(List<RecommendBookBannerEntity> like_book) {
            Like_book = like_book;
        }

        public int getLikeClass0Id() {
            return LikeClass0Id;
        }

        public void setLikeClass0Id(int likeClass0Id) {
            LikeClass0Id = likeClass0Id;
        }
    }

}
