/*
 * Carries the reviews shown for a book's detail view: the pinned and overall review totals, kept
 * as strings, and the list of review entries themselves.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;

import java.util.List;

/**
 * 获取书评
 * 
 *
 */
public class BookDetail_ShuPing_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
		public String  TopCommentSum;   //置顶书评总数（热门书评）                   
		public String  CommentSum;   //全部书评总数                   
		/**
		 * Not filled here, so it is null until assigned.
		 */
		public List<BookReview_Base_Entity>   Comments;

}
