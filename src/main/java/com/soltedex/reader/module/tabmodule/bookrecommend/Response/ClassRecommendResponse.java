/*
 * Carries a class recommendation response whose data is a RecommendData holding nine lists. These
 * are a picture banner, editor picks, five lists of RecommendBookBannerEntity (Recommend, Serial,
 * Popularity, NewAuthor, Good), review banners and Yswork entries. Each getter returns the stored
 * list itself and each setter replaces it, so no copy is made and a caller sees later changes.
 * Nothing checks the lists, and every one is null until set.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.EditorRecommendBookEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;

import java.util.List;

/**
 * 类推荐
 */
public class ClassRecommendResponse extends BaseResponse {
    /**
     * Null until setData runs or the field is filled from outside, so callers of getData should
     * check it.
     */
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance is tied to an enclosing ClassRecommendResponse. It
     * can be created only inside that class or through outer.new RecommendData().
     */
    public class RecommendData{
        private List<PictureBannerEntity> Recommend_banner;
        private List<EditorRecommendBookEntity> Editor;
        /**
         * Recommend, Serial, Popularity, NewAuthor and Good share one element type, so a list set
         * under the wrong name still compiles.
         */
        private List<RecommendBookBannerEntity> Recommend;
        private List<RecommendBookBannerEntity> Serial;
        private List<RecommendBookBannerEntity> Popularity;
        private List<RecommendBookBannerEntity> NewAuthor;
        private List<RecommendBookBannerEntity> Good;
        private List<SavantEvaluateBannerEntity> BookComment;
        private List<ScienceArtBannerEntity> Yswork;

        public List<PictureBannerEntity> getRecommend_banner() {
            return Recommend_banner;
        }

        /**
         * The parameter is lower-case and the field upper-case, so the assignment needs no this
         * prefix; the same holds for every setter below with that naming.
         */
        public void setRecommend_banner(List<PictureBannerEntity> recommend_banner) {
            Recommend_banner = recommend_banner;
        }

        public List<EditorRecommendBookEntity> getEditor() {
            return Editor;
        }

        public void setEditor(List<EditorRecommendBookEntity> editor) {
            Editor = editor;
        }

        public List<RecommendBookBannerEntity> getRecommend() {
            return Recommend;
        }

        public void setRecommend(List<RecommendBookBannerEntity> recommend) {
            Recommend = recommend;
        }

        public List<RecommendBookBannerEntity> getSerial() {
            return Serial;
        }

        public void setSerial(List<RecommendBookBannerEntity> serial) {
            Serial = serial;
        }

        public List<RecommendBookBannerEntity> getPopularity() {
            return Popularity;
        }

        public void setPopularity(List<RecommendBookBannerEntity> popularity) {
            Popularity = popularity;
        }

        public List<RecommendBookBannerEntity> getNewAuthor() {
            return NewAuthor;
        }

        public void setNewAuthor(List<RecommendBookBannerEntity> newAuthor) {
            NewAuthor = newAuthor;
        }

        public List<RecommendBookBannerEntity> getGood() {
            return Good;
        }

        public void setGood(List<RecommendBookBannerEntity> good) {
            Good = good;
        }

        public List<SavantEvaluateBannerEntity> getBookComment() {
            return BookComment;
        }

        public void setBookComment(List<SavantEvaluateBannerEntity> bookComment) {
            BookComment = bookComment;
        }

        public List<ScienceArtBannerEntity> getYswork() {
            return Yswork;
        }

        public void setYswork(List<ScienceArtBannerEntity> yswork) {
            Yswork = yswork;
        }
    }
}
