/*
 * Holds the price reply for the bottom button of picture and short-text pages; total fee, price,
 * coin balance and original unit price all arrive as strings.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 图文和短文阅读页面 底部阅读点击价格
 *
 */
public class ShortPriceResponse extends BaseResponse{
    
    public ShortPriceEntity data;
    
    public class ShortPriceEntity extends BaseEntity{
        
        public String OriginaTotalFee;
        public String Price;
        public String Coin;
        public String OriginalUnitPrice;
        
    }

}
