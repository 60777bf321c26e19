/*
 * Holds a book-list search result: the BaseResponse fields plus data, a list of
 * SearchBookListEntity items.
 */
package com.soltedex.reader.module.tabmodule.search.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.search.entity.SearchBookListEntity;

import java.util.ArrayList;

/**
 * 书单搜索结果
 */
public class SearchBookListResponse extends BaseResponse {
    public ArrayList<SearchBookListEntity> data;
}
