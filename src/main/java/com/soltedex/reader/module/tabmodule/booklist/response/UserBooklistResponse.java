/*
 * Response type whose data field holds an ArrayList of UserBooklistEntity entries.
 */
package com.soltedex.reader.module.tabmodule.booklist.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.booklist.entity.UserBooklistEntity;

import java.util.ArrayList;

public class UserBooklistResponse extends BaseResponse {
	public ArrayList<UserBooklistEntity> data;
}
