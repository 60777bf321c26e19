/*
 * Describes the reply for one long-novel chapter: data holds the prices, balance, subscription
 * switch and purchase state, and data.chapters holds the chapter's ids, names, section lists and
 * images. Prices, balance and VipType arrive as strings, so callers must parse them before doing
 * arithmetic. The int constants name the TimeFree and needBuyflag codes a caller compares against.
 * ChaptersBean and DataBean are static nested classes, while ImageBean is an inner class, so
 * building one by hand needs an enclosing LongSingleChapterResponse instance.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 阅读长篇小说 单个章节
 *
 */
public class LongSingleChapterResponse extends BaseResponse{

    /**
     * Compare these with DataBean.TimeFree.
     */
    public static final int TIME_FREE_FLAG_FREE = 1;//免费时段
    public static final int TIME_FREE_FLAG_NEED_PAY = 0;//非免费时段

    /**
     * These match needBuyflag codes on DataBean; -2, 2 and 4 are listed there, 1000 is not.
     */
    public static final int BUY_FLAG_NOT_PAY = -2;//收费章节-未购买
    public static final int BUY_FLAG_PAY_BEFORE = 2;//免费章节-曾经订购过该书
    public static final int BUY_FLAG_AUTO_SUCC = 4;//免费章节------vip用户

    public static final int BUY_FLAG_NEED_LOGIN = 1000;//未登录-直接退出登录(不属于服务器规范)

    public DataBean data;

    public static class ChaptersBean extends BaseEntity{
        public String volumeId;
        public String chapterId;
        public String bookId;
        public String volumeIdName;
        public String chapterName;
        public List<String> sections;
        public List<String> sectionIds;
        public List<ImageBean> imgs ;
        public Long lastModifyTime;


    }
    ;
    /**
     * Its fields are private and reachable only through the getters and setters below, unlike the
     * public fields of the other beans here.
     */
    public class ImageBean extends BaseEntity {

        /**
         * Pid : 0
         * ResourceId : 0
         * Src :
         * Title :
         */

        private String Pid;
        private String ResourceId;
        private String Src;
        private String Title;

        public String getPid() {
            return Pid;
        }

        public void setPid(String Pid) {
            this.Pid = Pid;
        }

        public String getResourceId() {
            return ResourceId;
        }

        public void setResourceId(String ResourceId) {
            this.ResourceId = ResourceId;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
    ;
    public static class DataBean extends BaseEntity{

        public String OriginaTotalFee; //该章节的总字数
        public String OriginalUnitPrice; //原价，字符串 ， 该章节的单价
        public int TimeFree;      // 为1，是免费时段。 0为非免费时段
        public String OriginalRemainTotalPrice ; //比如还有2章没有订阅，返回订阅的价格，字符串
        public String RemainTotalPrice ; //比如还有2章没有订阅，返回后续全部订阅的价格，字符串
        public String UnitPrice ; //当前章节的单价
        public String VipType; //vip的类型
        public String Price ; //当前章节的订阅的总价
        public String coin; //用户当前余额
        public String autoSubscribe; //自动订阅章的开关状态
        public ChaptersBean chapters;
        /**
         * 该章节的购买状态
         * -1 或 -3 章节收费   ，提示是否订阅
         * <p>
         * 1：本章节需要回复才能查看
         * -2或者21或者4  表示已订阅   弹出后续章节点击订阅
         * -4：章节收费 并且没有当前章节   提示当前章节已下架
         * 2  本章节免费 提示该书上一次订阅截止到xx章    充值可以继续阅读
         */
        public int needBuyflag;
    }
}
