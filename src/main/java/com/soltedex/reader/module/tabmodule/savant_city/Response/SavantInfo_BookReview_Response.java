/*
 * Response body for a book review query: its data field holds, in a nested BaseEntity type, a
 * count named BookCheckNum and a list of book review entities.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;

import java.util.ArrayList;

public class SavantInfo_BookReview_Response extends BaseResponse{
    public Savant_Index_BookReview_data data;

    public class Savant_Index_BookReview_data extends BaseEntity{
        public int BookCheckNum;
        public ArrayList<Savant_BookReview_Entity> Comments;
    }
}
