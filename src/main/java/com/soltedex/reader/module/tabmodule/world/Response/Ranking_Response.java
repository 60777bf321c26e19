/*
 * Extends BaseResponse with one field, data, a list of Book_Attribute_Entity that stays null until
 * assigned.
 */
package com.soltedex.reader.module.tabmodule.world.Response;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * @desc：排行
 */
public class Ranking_Response extends BaseResponse {
    public List<Book_Attribute_Entity> data;
}
