/*
 * Carries a book-review recommendation response. Its data is a BookReviewData with four lists: a
 * picture banner, two lists of short reviews (cream and recommend) and a list of
 * SavantEvaluateBannerEntity items. The getters and setters only store and return the list
 * references, so callers share the same list objects and may change them.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SimpleBookReviewEntity;

import java.util.List;

public class BookReviewRecommendResponse extends BaseResponse {

    private BookReviewData data;

    /**
     * Returns null until setData is called or data is filled by other means.
     */
    public BookReviewData getData() {
        return data;
    }

    public void setData(BookReviewData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing response instance; every list
     * stays null until it is set.
     */
    public class BookReviewData{
        private List<PictureBannerEntity> Recommend_banner;
        private List<SimpleBookReviewEntity> cream;
        private List<SimpleBookReviewEntity> recommend;
        private List<SavantEvaluateBannerEntity> xianzhe;

        public List<PictureBannerEntity> getRecommend_banner() {
            return Recommend_banner;
        }

        public void setRecommend_banner(List<PictureBannerEntity> recommend_banner) {
            Recommend_banner = recommend_banner;
        }

        public List<SimpleBookReviewEntity> getCream() {
            return cream;
        }

        public void setCream(List<SimpleBookReviewEntity> cream) {
            this.cream = cream;
        }

        public List<SimpleBookReviewEntity> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<SimpleBookReviewEntity> recommend) {
            this.recommend = recommend;
        }

        public List<SavantEvaluateBannerEntity> getXianzhe() {
            return xianzhe;
        }

        public void setXianzhe(List<SavantEvaluateBannerEntity> xianzhe) {
            this.xianzhe = xianzhe;
        }
    }
}
