/*
 * Plain data holder for a book's review section: counts kept as strings, a followed flag and a
 * list of BookReview_Base_Entity items, with no logic.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;

import java.util.List;

public class BookDetail_ShuPing_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String TopCommentSum; // 顶置评论
	
	public String CommentSum; // 所有评论数
	
	public String ExcellentCommentSum; // 推荐评论
	
	public boolean IsFollowed; // 是否关注
	
	public List<BookReview_Base_Entity> Comments;
}
