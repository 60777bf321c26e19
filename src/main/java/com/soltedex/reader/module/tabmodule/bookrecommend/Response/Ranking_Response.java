/*
 * Holds a ranking response as a plain list of Book_Attribute_Entity in the public field data.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class Ranking_Response extends BaseResponse {

    public List<Book_Attribute_Entity> data;
}
