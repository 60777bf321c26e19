/*
 * Holds TagEntity items in a public ArrayList field named data, null until filled.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.TagEntity;

import java.util.ArrayList;

/**
 * 标签接口
 */
public class TagsResponse extends BaseResponse {
    public ArrayList<TagEntity> data;
}
