/*
 * Adds a list of tag book entries, held in the data field, to the base response type shared by
 * server replies.
 */
package com.soltedex.reader.module.tabmodule.shortbook.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.shortbook.entity.TagBookEntity;

import java.util.ArrayList;

public class TagBookResponse  extends BaseResponse {

    public ArrayList<TagBookEntity> data;

}
