/*
 * Response wrapper whose data pairs one TongRen_Attribute_Entity with an ArrayList of
 * Disscusion_Attribute_Entity entries.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.entity.TongRen_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BookDetail_NewTongRen_Response extends BaseResponse {

    /**
     * This class has the same simple name as the inner class in BookDetail_TongRen_Response but is
     * a different type, so always refer to it through its outer class.
     */
    public class TongRen_Return_Entity implements Serializable{
        public TongRen_Attribute_Entity TrInfo;
        public ArrayList<Disscusion_Attribute_Entity> TrDisList;
    }

    public TongRen_Return_Entity data;

}
