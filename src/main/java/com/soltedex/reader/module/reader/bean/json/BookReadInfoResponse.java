/*
 * Holds the reply for the read-count header of picture and short-text pages; data carries the
 * Reward, Comment, TongRen, FavoriteNum and Topic values, all kept as strings as received.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 图文和短文阅读页面 顶部阅读次数信息
 *
 */
public class BookReadInfoResponse extends BaseResponse{
    
    public ReadInfoBean data;
    
    public static class ReadInfoBean extends BaseEntity{
        
        public String Reward;
        public String Comment;
        public String TongRen;
        public String FavoriteNum;
        public String Topic;
    }
}
