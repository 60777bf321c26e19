/*
 * Carries the long-form recommendation response: data is a RecommendData with twenty-two list
 * fields and one int class id. Most lists hold RecommendBookBannerEntity items. The exceptions are
 * the banner and ad lists (PictureBannerEntity), BookComment (SavantEvaluateBannerEntity), Yswork
 * (ScienceArtBannerEntity) and ClassGoodBooks, a list of per-class groups. Getters return the
 * stored references and setters replace them, with no copying or checks, so any list can be null
 * and callers share the same list objects. ClassGoodBooks nests inside RecommendData and pairs one
 * class name and id with its own books.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;

import java.util.List;

/**
 * 长篇推荐
 */
public class LongRecommendResponse extends BaseResponse {

    /**
     * Null until setData runs or it is filled from outside; check it before calling the
     * RecommendData getters.
     */
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every RecommendData, and every ClassGoodBooks inside it, is tied
     * to an enclosing instance of the class around it.
     */
    public class RecommendData{
        private List<PictureBannerEntity> Recommend_banner;
        /**
         * Same element type as Recommend_banner, so the two lists can be swapped by mistake
         * without a compile error.
         */
        private List<PictureBannerEntity> Recommend_ad;//右下角图
        private List<RecommendBookBannerEntity> Recommend_legendary;//大神推荐
        /**
         * Selected_Book, Dujie_Book, Rise_Book and Newcomer_Book share RecommendBookBannerEntity,
         * as do most lists below, so the type system does not guard against filling the wrong one.
         */
        private List<RecommendBookBannerEntity> Selected_Book;//精选阅读
        private List<RecommendBookBannerEntity> Dujie_Book;//都市新作
        private List<RecommendBookBannerEntity> Rise_Book;//上升最快
        private List<RecommendBookBannerEntity> Newcomer_Book;//新人榜
        private List<RecommendBookBannerEntity> Recommend_xianzhe;//仙侠武侠，根据用户选择多个ClassId
        private List<SavantEvaluateBannerEntity> BookComment;//大神述评
        private List<ScienceArtBannerEntity> Yswork;//原生作品
        private List<RecommendBookBannerEntity> Free;//限时免费
        private List<RecommendBookBannerEntity> Wind;//风云推荐
        private List<RecommendBookBannerEntity> Month_Ticket;//飙升月票
        private List<RecommendBookBannerEntity> New_Book;//新书推荐
        private List<RecommendBookBannerEntity> Like_books;//勾选转“猜你喜欢”，根据用户选择多个产出
        /**
         * The only field here that is not a list. Being an int, it reads 0 when never set, the
         * same value a real id of 0 would give.
         */
        private int LikeClass0Id;//当前一级对应的
        private List<RecommendBookBannerEntity> VipBooks;//包月操作榜
        private List<RecommendBookBannerEntity> Popular;//当下最热
        private List<RecommendBookBannerEntity> DjBooks;//年度点击榜
        private List<RecommendBookBannerEntity> ClosedBooks;//完结推荐
        private List<RecommendBookBannerEntity> MemberZone;//会员专区
        /**
         * The field and the nested class share the name ClassGoodBooks. Java reads it as the type
         * in declarations such as List<ClassGoodBooks> and as the field in expressions such as the
         * getter's return.
         */
        private List<ClassGoodBooks> ClassGoodBooks;//每类的精品推荐
        /**
         * Declared last, but its accessors come first below, so the accessor order does not follow
         * the field order.
         */
        private List<RecommendBookBannerEntity> RankMonthTicket;//月票榜

        public List<RecommendBookBannerEntity> getRankMonthTicket() {
            return RankMonthTicket;
        }

        /**
         * Like every setter here, it stores the given reference directly. Passing null clears the
         * list, and later changes made by the caller show up through the getter.
         */
        public void setRankMonthTicket(List<RecommendBookBannerEntity> rankMonthTicket) {
            RankMonthTicket = rankMonthTicket;
        }

        public List<PictureBannerEntity> getRecommend_banner() {
            return Recommend_banner;
        }

        public void setRecommend_banner(List<PictureBannerEntity> recommend_banner) {
            Recommend_banner = recommend_banner;
        }

        public List<PictureBannerEntity> getRecommend_ad() {
            return Recommend_ad;
        }

        public void setRecommend_ad(List<PictureBannerEntity> recommend_ad) {
            Recommend_ad = recommend_ad;
        }

        public List<RecommendBookBannerEntity> getRecommend_legendary() {
            return Recommend_legendary;
        }

        public void setRecommend_legendary(List<RecommendBookBannerEntity> recommend_legendary) {
            Recommend_legendary = recommend_legendary;
        }

        public List<RecommendBookBannerEntity> getSelected_Book() {
            return Selected_Book;
        }

        public void setSelected_Book(List<RecommendBookBannerEntity> selected_Book) {
            Selected_Book = selected_Book;
        }

        public List<RecommendBookBannerEntity> getDujie_Book() {
            return Dujie_Book;
        }

        public void setDujie_Book(List<RecommendBookBannerEntity> dujie_Book) {
            Dujie_Book = dujie_Book;
        }

        public List<RecommendBookBannerEntity> getRise_Book() {
            return Rise_Book;
        }

        public void setRise_Book(List<RecommendBookBannerEntity> rise_Book) {
            Rise_Book = rise_Book;
        }

        public List<RecommendBookBannerEntity> getNewcomer_Book() {
            return Newcomer_Book;
        }

        public void setNewcomer_Book(List<RecommendBookBannerEntity> newcomer_Book) {
            Newcomer_Book = newcomer_Book;
        }

        public List<RecommendBookBannerEntity> getRecommend_xianzhe() {
            return Recommend_xianzhe;
        }

        public void setRecommend_xianzhe(List<RecommendBookBannerEntity> recommend_xianzhe) {
            Recommend_xianzhe = recommend_xianzhe;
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

        public List<RecommendBookBannerEntity> getFree() {
            return Free;
        }

        public void setFree(List<RecommendBookBannerEntity> free) {
            Free = free;
        }

        public List<RecommendBookBannerEntity> getWind() {
            return Wind;
        }

        public void setWind(List<RecommendBookBannerEntity> wind) {
            Wind = wind;
        }

        public List<RecommendBookBannerEntity> getMonth_Ticket() {
            return Month_Ticket;
        }

        public void setMonth_Ticket(List<RecommendBookBannerEntity> month_Ticket) {
            Month_Ticket = month_Ticket;
        }

        public List<RecommendBookBannerEntity> getNew_Book() {
            return New_Book;
        }

        public void setNew_Book(List<RecommendBookBannerEntity> new_Book) {
            New_Book = new_Book;
        }

        /**
         * LikeClass0Id sits beside this list but is set on its own, so nothing keeps the two in
         * step.
         */
        public List<RecommendBookBannerEntity> getLike_books() {
            return Like_books;
        }

        public void setLike_books(List<RecommendBookBannerEntity> like_books) {
            Like_books = like_books;
        }

        public int getLikeClass0Id() {
            return LikeClass0Id;
        }

        public void setLikeClass0Id(int likeClass0Id) {
            LikeClass0Id = likeClass0Id;
        }

        public List<RecommendBookBannerEntity> getVipBooks() {
            return VipBooks;
        }

        public void setVipBooks(List<RecommendBookBannerEntity> vipBooks) {
            VipBooks = vipBooks;
        }

        public List<RecommendBookBannerEntity> getPopular() {
            return Popular;
        }

        public void setPopular(List<RecommendBookBannerEntity> popular) {
            Popular = popular;
        }

        public List<RecommendBookBannerEntity> getDjBooks() {
            return DjBooks;
        }

        public void setDjBooks(List<RecommendBookBannerEntity> djBooks) {
            DjBooks = djBooks;
        }

        public List<RecommendBookBannerEntity> getClosedBooks() {
            return ClosedBooks;
        }

        public void setClosedBooks(List<RecommendBookBannerEntity> closedBooks) {
            ClosedBooks = closedBooks;
        }

        public List<RecommendBookBannerEntity> getMemberZone() {
            return MemberZone;
        }

        public void setMemberZone(List<RecommendBookBannerEntity> memberZone) {
            MemberZone = memberZone;
        }

        public List<ClassGoodBooks> getClassGoodBooks() {
            return ClassGoodBooks;
        }

        /**
         * Replaces the whole list reference, so earlier holders of the old list keep seeing the
         * old one.
         */
        public void setClassGoodBooks(List<ClassGoodBooks> classGoodBooks) {
            ClassGoodBooks = classGoodBooks;
        }

        /**
         * Groups one class's name and id with its own book list. Books is null until set, so a
         * group can exist with no books.
         */
        public class ClassGoodBooks{
            private String Name;
            /**
             * An int field, so a group whose id was never set reads 0.
             */
            private int ClassId;
            private List<RecommendBookBannerEntity> Books;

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

            /**
             * Returns the group's own list, separate from the top-level lists of RecommendData.
             */
            public List<RecommendBookBannerEntity> getBooks() {
                return Books;
            }

            public void setBooks(List<RecommendBookBannerEntity> books) {
                Books = books;
            }
        }
    }
}
