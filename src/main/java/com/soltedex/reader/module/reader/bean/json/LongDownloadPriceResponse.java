/*
 * Carries the batch-download price reply: data gives the cached count, the user's coin balance,
 * the chapter counts for the free and whole-book buttons, the two prices and the bounds of the
 * next 50-chapter range.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 点击"批量下载"   获取下载价格
 *
 */
public class LongDownloadPriceResponse extends BaseResponse{
    
    public LongDownloadPriceEntity data;
    
    public static class LongDownloadPriceEntity extends BaseEntity{
        
        public int DownNum;//已缓存数量
        
        public double UserCoin;//酷币
        
        public int Button1;//免费下载的章节数
        
        public int Button2;//下载全书的章节数
        
        public double Price;//下载50章的价格
        
        public double AllPrice;//下载全书的价格
        
        /**
         * For example Button1 = 10 gives NumOne = 11 and NumTwo = 60.
         */
        public int NumOne;//批量下载50章的起始章节号-------NumOne=Button1+1
        
        public int NumTwo;//批量下载50章的结束章节号-------NumTwo=Button1+50
    }

}
