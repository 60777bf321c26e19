/*
 * Carries a recommendation response whose data groups eight lists. These are top and middle picks,
 * six lists of Book_Attribute_Entity and a list of Society_JG_TieZi_Entity posts. All fields are
 * public and set directly, with no accessors.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

import java.io.Serializable;
import java.util.List;

public class Excellent_Response extends BaseResponse{

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * Excellent_Response.
     */
    public class Excellent_Response_MX implements Serializable {
        public List<Excellent_Recommend_Entity> Recommend_Top;
        public List<Excellent_Recommend_Entity> Recommend_Middle;
        public List<Book_Attribute_Entity> Similarity;
        public List<Book_Attribute_Entity> ExcellentWork;
        public List<Book_Attribute_Entity> ExcellentUpdate;
        public List<Book_Attribute_Entity> Recommend_XianZhe;
        public List<Book_Attribute_Entity> RiseMost;
        public List<Society_JG_TieZi_Entity> HotBBS;
    }

    public Excellent_Response_MX data;



}
