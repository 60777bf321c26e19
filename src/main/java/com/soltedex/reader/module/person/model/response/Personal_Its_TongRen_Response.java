/*
 * Response wrapper whose data holds a list of BookDetail_TongRen_Entity items together with an
 * IsFollowed flag.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TongRen_Entity;

import java.io.Serializable;
import java.util.List;

public class Personal_Its_TongRen_Response extends BaseResponse {

	public BookDetail_TongRen_Res_Entity data;

	/**
	 * A non-static inner class, so each instance belongs to an enclosing
	 * Personal_Its_TongRen_Response; IsFollowed defaults to false.
	 */
	public class BookDetail_TongRen_Res_Entity implements Serializable{
		public List<BookDetail_TongRen_Entity> TrList;
		/**
		 * 是否已经关注此通人
		 */
		public boolean IsFollowed;
	}
	
}
