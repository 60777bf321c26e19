/*
 * Holds a search result for long books: the BaseResponse fields plus data, a list of
 * SearchLongEntity items.
 */
package com.soltedex.reader.module.tabmodule.search.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.search.entity.SearchLongEntity;

import java.util.List;

public class SearchLongResponse extends BaseResponse {
    public List<SearchLongEntity> data;
}
