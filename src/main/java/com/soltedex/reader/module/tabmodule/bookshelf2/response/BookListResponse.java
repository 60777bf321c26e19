/*
 * Server reply whose data payload is a list of user book lists.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.UserBooklistEntity;

import java.util.List;

public class BookListResponse extends BaseResponse {
    public List<UserBooklistEntity> data;
}
