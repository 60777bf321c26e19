/*
 * Response holder for one page of ranking rows. Here data is the list itself rather than a Data
 * wrapper, and each row carries rank, book id, name, cover, author and its figures, all as text.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 新排行榜：按榜单类型和周期分页返回的书籍行
 */
public class RankingListNewBean extends BaseResponse {

    /**
     * Unlike the other beans here, the list sits directly in data, so getData() returns the rows.
     */
    private List<RankingItemBean> data;

    public List<RankingItemBean> getData() {
        return data;
    }

    public void setData(List<RankingItemBean> data) {
        this.data = data;
    }

    public class RankingItemBean {
        /**
         * Text taken from the row; nothing here ties it to the row's index in the list.
         */
        private String Ranking;         //名次
        private String BookId;
        private String BookName;
        private String Cover;
        private String Author;
        private String TotalWords;
        private String TotalPV;         //热度
        private String MonthTicket;     //月票
        /**
         * Bonus, like TotalPV and MonthTicket, is text and needs parsing before arithmetic.
         */
        private String Bonus;           //奖金

        public String getRanking() {
            return Ranking;
        }

        public String getBookId() {
            return BookId;
        }

        public String getBookName() {
            return BookName;
        }

        public String getCover() {
            return Cover;
        }

        public String getAuthor() {
            return Author;
        }

        public String getTotalWords() {
            return TotalWords;
        }

        public String getTotalPV() {
            return TotalPV;
        }

        public String getMonthTicket() {
            return MonthTicket;
        }

        public String getBonus() {
            return Bonus;
        }
    }
}
