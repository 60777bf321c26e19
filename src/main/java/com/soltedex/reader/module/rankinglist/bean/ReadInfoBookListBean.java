/*
 * Carries a list of flat Data records whose fields cover book, user, comment and works details all
 * at once. Each record is filled only in the fields a given list uses, and the rest stay null.
 * Describe, Contnet and Content are three separate fields with their own accessors, so a reader
 * must pick the one that was filled. Data is a non-static inner class of ReadInfoBookListBean, and
 * all of its values, counts included, are Strings.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 与作者交流-关注列表
 *
 */
public class ReadInfoBookListBean extends BaseResponse {

	/**
	 * Null until setData is called; getData returns this same reference.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data{
		private String Describe;// 与作者交流内容
		/**
		 * Separate from Content and Describe. getContnet and setContnet touch only this field, so
		 * code that needs the body text must choose which of the three to read.
		 */
		private String Contnet;// 与作者交流内容
		private String NumReplies;// 回复数
		private String NumViews;//浏览数
		private String CommentId; //心作点评id
		private String WorksId; // 心作id
		private String Title; // 标题
		private String UserName; // 用户昵称
		private String Avatar; // 用户头像
		private String Cover; // 封面
		private String Content; // 内容
		private String NumUp; // 赞数
		private String BookCover; //书籍头像
		private String BookName; //书籍名
		private String BookClass; //书籍分类
		private String BookViewNums; //浏览量
		private String BookId;// 书籍 id
		private String AuthorName;// 作者名字
		private String SeriesStatus;//连载状态
		private String UserId;	//用户id
		/**
		 * A String count, so totals or comparisons need parsing; for example, as text "900" sorts
		 * after "1000".
		 */
		private String TotalWords;	//总字数
		/**
		 * Kept as a String; converting it to a star count is up to the caller.
		 */
		private String StarNum;	//点评星级


		public String getBookViewNums() {
			return BookViewNums;
		}

		public void setBookViewNums(String bookViewNums) {
			BookViewNums = bookViewNums;
		}

		public String getBookClass() {
			return BookClass;
		}

		public void setBookClass(String bookClass) {
			BookClass = bookClass;
		}

		public String getAuthorName() {
			return AuthorName;
		}

		public void setAuthorName(String authorName) {
			AuthorName = authorName;
		}

		public String getSeriesStatus() {
			return SeriesStatus;
		}

		public void setSeriesStatus(String seriesStatus) {
			SeriesStatus = seriesStatus;
		}

		public String getDescribe() {
			return Describe;
		}

		public void setDescribe(String describe) {
			Describe = describe;
		}

		public String getTotalWords() {
			return TotalWords;
		}

		public void setTotalWords(String totalWords) {
			TotalWords = totalWords;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getCommentId() {
			return CommentId;
		}

		public void setCommentId(String commentId) {
			CommentId = commentId;
		}

		public String getAvatar() {
			return Avatar;
		}

		public void setAvatar(String avatar) {
			Avatar = avatar;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public String getBookCover() {
			return BookCover;
		}

		public void setBookCover(String bookCover) {
			BookCover = bookCover;
		}

		public String getNumUp() {
			return NumUp;
		}

		public void setNumUp(String numUp) {
			NumUp = numUp;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getStarNum() {
			return StarNum;
		}

		public void setStarNum(String starNum) {
			StarNum = starNum;
		}

		public String getWorksId() {
			return WorksId;
		}

		public void setWorksId(String worksId) {
			WorksId = worksId;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getBookName() {
			return BookName;
		}

		public void setBookName(String bookName) {
			BookName = bookName;
		}

		public String getCover() {
			return Cover;
		}

		public void setCover(String cover) {
			Cover = cover;
		}

		public String getBookId() {
			return BookId;
		}

		public void setBookId(String bookId) {
			BookId = bookId;
		}

		/**
		 * Returns only Contnet, never Content, even when Contnet is null.
		 */
		public String getContnet() {
			return Contnet;
		}

		public void setContnet(String contnet) {
			Contnet = contnet;
		}

		/**
		 * Independent of NumViews and NumUp; no count here is derived from another.
		 */
		public String getNumReplies() {
			return NumReplies;
		}

		public void setNumReplies(String numReplies) {
			NumReplies = numReplies;
		}

		public String getNumViews() {
			return NumViews;
		}

		public void setNumViews(String numViews) {
			NumViews = numViews;
		}
	}

}
