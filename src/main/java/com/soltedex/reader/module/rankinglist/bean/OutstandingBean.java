/*
 * Holds one public data object with a banner list and three lists of book items. Data keeps its
 * banner list private behind accessors, while the three item lists and every field of
 * OutstandingItemBean are public and are read or written directly. Both nested types are
 * non-static inner classes of OutstandingBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;

import java.util.List;

/**
 * Note：榜单--精品推荐
 */

public class OutstandingBean extends BaseResponse {

    /**
     * Public and null until assigned, so callers must null-check it before reading the lists.
     */
    public Data data;

    public class Data {
        private List<PictureBannerEntity> Recommend_banner;
        public List<OutstandingItemBean> copyrights;
        public List<OutstandingItemBean> serializeCopyrights;
        public List<OutstandingItemBean> overCopyrights;

        public List<PictureBannerEntity> getRecommend_banner() {
            return Recommend_banner;
        }

        public void setRecommend_banner(List<PictureBannerEntity> recommend_banner) {
            Recommend_banner = recommend_banner;
        }
    }

    public class OutstandingItemBean {
        public String BookId;
        public String AuthorName;
        public String BookName;
        /**
         * Held as an int here, unlike the String word counts in the sibling beans; it reads 0 when
         * unset.
         */
        public int TotalWords;
        public String CartoonStatus;
        public String FilmStatus;
        public String AudioStatus;
        public String GameStatus;
        public String PublishStatus;
        public String ComicStatus;
        public String Cover;
        public String SeriesStatus;
        public String SeriesStatusName;
        public String NowBookClassId;
        public String NowBookClassName;
        public String NowBookClassId0;
        public String NowBookClass0Name;
    }
}
