/*
 * Extends BaseResponse with one data object, Excellent_Response_MX. That object bundles two banner
 * lists of Excellent_Recommend_Entity, several book lists of Book_Attribute_Entity and a list of
 * posts. Excellent_Response_MX is a non-static inner class, so each instance references its
 * enclosing Excellent_Response.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.world.Entity.Excellent_Recommend_Entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desc：精品
 */
public class Excellent_Response extends BaseResponse {
    public Excellent_Response_MX data;

    public class Excellent_Response_MX implements Serializable {
        public List<Excellent_Recommend_Entity> Recommend_Top;//最上层轮播banner
        public List<Excellent_Recommend_Entity> Recommend_Middle;//中间banner
        public List<Book_Attribute_Entity> ExcellentUpdate;//精品更新
        public List<Book_Attribute_Entity> ExcellentWork;//精品连载
        public List<Book_Attribute_Entity> Recommend_XianZhe;//华语仙侠

        public List<Book_Attribute_Entity> RiseMost;//上升最快
        public List<Book_Attribute_Entity> Similarity;//最相似的三本书
        /**
         * This list uses the community module's post type, not Excellent_HotBBS_Entity.
         */
        public List<Society_JG_TieZi_Entity> HotBBS;//热贴
    }

}
