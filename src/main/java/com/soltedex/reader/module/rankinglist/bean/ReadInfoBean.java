/*
 * Holds one Data object that gathers a user's profile and three lists for that user: books, book
 * comments and YsWorks entries. The outer bean only carries Data. Data links to the other inner
 * classes through fields, and most of those fields share their type's name. All five nested types
 * are non-static inner classes, so each instance belongs to an enclosing ReadInfoBean. Counts,
 * levels and ratings are kept as Strings, and every list or object stays null when it was never
 * set.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class ReadInfoBean extends BaseResponse{

	/**
	 * Null until setData is called; callers must check it before reading the profile or lists.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The four lists and the profile are set independently, so any of them may be null while the
	 * others are filled.
	 */
	public class Data{
		/**
		 * UserInfo, CommentBook and YsWorks are field names that match their types. Inside Data a
		 * bare name in an expression resolves to the field, which the accessors below rely on.
		 */
		private UserInfo UserInfo;// 用户信息
		private List<Book> Books;//书籍列表
		private List<CommentBook> CommentBook;//评论列表
		private List<YsWorks> YsWorks;//我发布的作品列表


		public UserInfo getUserInfo() {
			return UserInfo;
		}
		public void setUserInfo(UserInfo userInfo) {
			UserInfo = userInfo;
		}
		public List<Book> getBooks() {
			return Books;
		}
		public void setBooks(List<Book> books) {
			Books = books;
		}
		public List<CommentBook> getCommentBook() {
			return CommentBook;
		}
		public void setCommentBook(List<CommentBook> commentBook) {
			CommentBook = commentBook;
		}
		public List<YsWorks> getYsWorks() {
			return YsWorks;
		}
		public void setYsWorks(List<YsWorks> ysWorks) {
			YsWorks = ysWorks;
		}

	}
	public class UserInfo{

		private String NickName;// 用户昵称
		private String Avatar;// 用户头像
		/**
		 * Defaults to false, so an unset flag reads as not subscribed. The accessor pair is named
		 * isSubscribe and setSubscribe.
		 */
		private boolean IsSubscribe;//是否关注
		/**
		 * Kept as a String with no conversion; callers parse it before comparing.
		 */
		private String Level;
		private String Sign;// 用户签名
		private String FansNum;// 用户粉丝数
		private String SubscribeNum;// 用户关注数

		public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		public String getAvatar() {
			return Avatar;
		}
		public void setAvatar(String avatar) {
			Avatar = avatar;
		}
		public String getLevel() {
			return Level;
		}
		public void setLevel(String level) {
			Level = level;
		}
		public String getSign() {
			return Sign;
		}
		public void setSign(String sign) {
			Sign = sign;
		}
		public String getFansNum() {
			return FansNum;
		}
		public void setFansNum(String fansNum) {
			FansNum = fansNum;
		}
		public String getSubscribeNum() {
			return SubscribeNum;
		}
		public void setSubscribeNum(String subscribeNum) {
			SubscribeNum = subscribeNum;
		}
		public boolean isSubscribe() {
			return IsSubscribe;
		}
		public void setSubscribe(boolean subscribe) {
			IsSubscribe = subscribe;
		}
	}
	/**
	 * One book in the user's list. All of its fields are Strings and are null until set.
	 */
	public class Book{
		private String BookId;// 书籍 id
		private String BookName;// 书籍名
		private String BookCover;// 书籍封面
		private String SeriesStatus;// 书籍状态，从数据字典获取
		private String BookViewNums;// 当日书籍浏览量

		public String getBookViewNums() {
			return BookViewNums;
		}

		public void setBookViewNums(String bookViewNums) {
			BookViewNums = bookViewNums;
		}

		public String getBookId() {
			return BookId;
		}
		public void setBookId(String bookId) {
			BookId = bookId;
		}
		public String getBookName() {
			return BookName;
		}
		public void setBookName(String bookName) {
			BookName = bookName;
		}
		public String getBookCover() {
			return BookCover;
		}
		public void setBookCover(String bookCover) {
			BookCover = bookCover;
		}
		public String getSeriesStatus() {
			return SeriesStatus;
		}
		public void setSeriesStatus(String seriesStatus) {
			SeriesStatus = seriesStatus;
		}
	}
	/**
	 * One book comment. StarNum and the three counters are Strings, so rating or count arithmetic
	 * needs parsing first.
	 */
	public class CommentBook{
		private String UserId;// 用户 id
		private String CommentId;// 书籍点评id
		private String BookId;// 书籍 id
		private String Avatar;// 用户头像
		private String UserName;// 用户昵称
		private String BookName;//书名
		private String BookCover;//书封面
		private String NumReplies;//回复数
		private String NumViews;//浏览数
		private String NumUp;//点赞数
		private String Title;//标题
		private String Content;//内容
		private String StarNum;//星级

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
		public String getBookId() {
			return BookId;
		}
		public void setBookId(String bookId) {
			BookId = bookId;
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
		public String getBookName() {
			return BookName;
		}
		public void setBookName(String bookName) {
			BookName = bookName;
		}
		public String getBookCover() {
			return BookCover;
		}
		public void setBookCover(String bookCover) {
			BookCover = bookCover;
		}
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
		public String getNumUp() {
			return NumUp;
		}
		public void setNumUp(String numUp) {
			NumUp = numUp;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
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

	}
	/**
	 * Five String fields, each with a plain getter and setter pair that neither validates nor
	 * converts.
	 */
	public class YsWorks{
		private String WorksId;// 心作id
		private String  Title;//心作标题
		private String  BookName;//原书名
		private String  Cover;//心作封面
		private String  BookId;//原书id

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
	}

}
