/*
 * Wraps the VIP home response as one VipData object carrying a countdown length, a banner list,
 * several ranked book lists that share the VipHomeDetailBean element type, and a list of category
 * groups. ClassGoodBooks nests inside VipData, which nests inside VipHomeBean, both as non-static
 * inner classes, so a group holds a reference to its VipData and that VipData to its bean. Each
 * list is set independently, and any of them may be null when unset, so callers that read several
 * sections need a null check for each list.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;

import java.util.List;

/**
 * vip推荐书籍
 */
public class VipHomeBean extends BaseResponse {
    private VipData data;

    public VipData getData() {
        return data;
    }

    public void setData(VipData data) {
        this.data = data;
    }

    public class VipData {

        /**
         * Primitive int, so a missing value reads 0. Its name and the TimeFreeList comment tie it
         * to the limited-time free section, but nothing here counts it down.
         */
        private int TimeFreeSeconds;
        private List<VipHomeDetailBean> TimeFreeList;//限时免费
        private List<VipHomeDetailBean> GirlPayBooks;//畅销书——女生
        private List<VipHomeDetailBean> CloseGoods;//VIP专享
        private List<VipHomeDetailBean> RiseBooks;//飙升异动
        private List<VipHomeDetailBean> BoyPayBooks;//畅销书——男生
        private List<VipHomeDetailBean> BoyBooks;//人气榜——男生
        /**
         * The only list whose element type is not VipHomeDetailBean; it holds PictureBannerEntity
         * items, so code written for the book lists does not apply to it.
         */
        private List<PictureBannerEntity> Recommend_banner;
        private List<VipHomeDetailBean> RecommendBooks;//VIP推荐
        private List<VipHomeDetailBean> GirlBooks;//人气榜——女生
        /**
         * The fully qualified type names the same nested class that getClassGoodBooks and
         * setClassGoodBooks write as ClassGoodBooks. The field and the type share a name, which
         * Java allows because fields and types live in separate namespaces.
         */
        private List<com.soltedex.reader.module.rankinglist.bean.VipHomeBean.VipData.ClassGoodBooks> ClassGoodBooks;//精品分类

        public List<VipHomeDetailBean> getRiseBooks() {
            return RiseBooks;
        }

        public void setRiseBooks(List<VipHomeDetailBean> riseBooks) {
            RiseBooks = riseBooks;
        }

        public List<VipHomeDetailBean> getCloseGoods() {
            return CloseGoods;
        }

        public void setCloseGoods(List<VipHomeDetailBean> closeGoods) {
            CloseGoods = closeGoods;
        }

        public List<VipHomeDetailBean> getBoyPayBooks() {
            return BoyPayBooks;
        }

        public void setBoyPayBooks(List<VipHomeDetailBean> boyPayBooks) {
            BoyPayBooks = boyPayBooks;
        }

        public List<VipHomeDetailBean> getGirlPayBooks() {
            return GirlPayBooks;
        }

        public void setGirlPayBooks(List<VipHomeDetailBean> girlPayBooks) {
            GirlPayBooks = girlPayBooks;
        }

        public List<VipHomeDetailBean> getTimeFreeList() {
            return TimeFreeList;
        }

        public void setTimeFreeList(List<VipHomeDetailBean> timeFreeList) {
            TimeFreeList = timeFreeList;
        }

        public List<VipHomeDetailBean> getRecommendBooks() {
            return RecommendBooks;
        }

        public void setRecommendBooks(List<VipHomeDetailBean> recommendBooks) {
            RecommendBooks = recommendBooks;
        }

        public int getTimeFreeSeconds() {
            return TimeFreeSeconds;
        }

        public void setTimeFreeSeconds(int timeFreeSeconds) {
            TimeFreeSeconds = timeFreeSeconds;
        }

        public List<PictureBannerEntity> getRecommend_banner() {
            return Recommend_banner;
        }

        public void setRecommend_banner(List<PictureBannerEntity> recommendBanner) {
            Recommend_banner = recommendBanner;
        }

        public List<VipHomeDetailBean> getBoyBooks() {
            return BoyBooks;
        }

        public void setBoyBooks(List<VipHomeDetailBean> boyBooks) {
            BoyBooks = boyBooks;
        }

        public List<VipHomeDetailBean> getGirlBooks() {
            return GirlBooks;
        }

        public void setGirlBooks(List<VipHomeDetailBean> girlBooks) {
            GirlBooks = girlBooks;
        }

        public List<ClassGoodBooks> getClassGoodBooks() {
            return ClassGoodBooks;
        }

        public void setClassGoodBooks(List<ClassGoodBooks> classGoodBooks) {
            ClassGoodBooks = classGoodBooks;
        }

        /**
         * One category group: an id, a display name and its books, which use
         * RecommendBookBannerEntity rather than VipHomeDetailBean.
         */
        public class ClassGoodBooks {

            private List<RecommendBookBannerEntity> Books;//精品分类相关书籍
            /**
             * Primitive int, so a group without an id reads 0.
             */
            private int ClassId;//精品分类相关书籍分类Id
            private String Name; //精品分类相关书籍名称

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public int getClassId() {
                return ClassId;
            }

            public void setClassId(int classId) {
                ClassId = classId;
            }

            public List<RecommendBookBannerEntity> getBooks() {
                return Books;
            }

            public void setBooks(List<RecommendBookBannerEntity> books) {
                Books = books;
            }
        }
    }
}
