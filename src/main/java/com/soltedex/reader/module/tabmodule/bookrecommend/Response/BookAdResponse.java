/*
 * Holds the top and middle recommendation lists of an ad response in data. BookAdEntity is a
 * non-static inner class, so an instance needs an enclosing BookAdResponse.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;

import java.util.List;

public class BookAdResponse extends BaseResponse {

    public class BookAdEntity extends BaseEntity {
        public List<Excellent_Recommend_Entity> Recommend_Top;
        public List<Excellent_Recommend_Entity> Recommend_Middle;
    }
    public BookAdEntity data;
}
