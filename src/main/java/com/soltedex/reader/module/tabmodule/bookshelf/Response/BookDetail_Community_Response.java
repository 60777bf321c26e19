/*
 * Response wrapper whose data field carries one book's community payload: a list of
 * Disscusion_Attribute_Entity items plus separate integer reply and discussion counts.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BookDetail_Community_Response extends BaseResponse{

    public class CommunityDate implements Serializable {
        public ArrayList<Disscusion_Attribute_Entity> Community;
        public int BookReplyNums;
        public int BookDiscussionNums;
    }

    public CommunityDate data;

}
