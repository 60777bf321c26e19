/*
 * Carries two Book_Attribute_Entity lists, PrimaryUpdate and PrimaryExcellent, in a Serializable
 * inner class held as data. Both are public fields and null until set.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Primary_Response extends BaseResponse {

    public class Primary_Response_MX implements Serializable {
        public List<Book_Attribute_Entity> PrimaryUpdate;
        public List<Book_Attribute_Entity> PrimaryExcellent;
    }

    public Primary_Response_MX data;
}
