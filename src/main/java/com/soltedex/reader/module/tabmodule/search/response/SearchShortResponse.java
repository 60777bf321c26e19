/*
 * Holds a search result for short books: the BaseResponse fields plus data, a list of
 * SearchShortEntity items.
 */
package com.soltedex.reader.module.tabmodule.search.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.search.entity.SearchShortEntity;

import java.util.List;

public class SearchShortResponse extends BaseResponse {
    public List<SearchShortEntity> data;
}
