/*
 * Holds one forum post as the server returns it: title, text and html-content link, author
 * details, counters for likes, dislikes, views and replies, pinned and featured flags, an image
 * list and an optional linked book. Most fields are public and also have getters and setters, so
 * both paths read and write the same state. Imgs, BookInfo and IsFavorite are private and reached
 * only through their accessors. IsAuthor and ThemeType are public with no validation; nothing in
 * this class checks or derives any value.
 */
package com.soltedex.reader.module.tabmodule.community.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Society_JG_TieZi_Entity extends BaseEntity{
	
	/**
	 * Image addresses for the post; private, so they are read and written only through getImgs and
	 * setImgs.
	 */
	private String[] Imgs;
	
	/**
	 * The field shares its name with the nested type; in the accessors below, BookInfo used as a
	 * value or as the target of an assignment means this field, not the class.
	 */
	private BookInfo BookInfo;

	public String ThemeId;//"string":"主键",
	public String ThemeTitle;//"string":"帖子标题",
	public String ThemeContent;//"string":"帖子内容",
	public String ThemeContentUrl;//"string":"帖子后台html内容",
	public String AuthorId;//"string":"发布者ID",
	public String AuthorName;//"string":"发布者名",
	public int AuthorSex;//"integer":"发布者性别",
	public String AuthorLevel;//"string":"发布者称号",
	public String AuthorAvatar;//"string":"发布者头像",
	public String CreateTime;//"string":"帖子发布时间",
	public int LoveNums;//"integer":"点赞数",
	public int HateNums;//"integer":"点灭数",
	public int NumViews;//"integer":"查看数",
	public int MyFancy;//"integer":"是否点过赞",
	public int ReplyNums;//"integer":"回复数",
	public boolean IsTop;//"boolean":"是否置顶",
	public boolean IsPerfect;//"boolean":"是否精华",
	/**
	 * Unlike the boolean flags this one is private and int-typed, so callers go through
	 * getIsFavorite and setIsFavorite.
	 */
	private int IsFavorite;//"IsFavorite":"是否已收藏",

	/**
	 * No accessor exists for IsAuthor, so it is read and set directly on the field.
	 */
	public int IsAuthor;
	public int ThemeType;
	public String ThemeTypeName;
	
	/**
	 * Non-static inner class, so building one by hand needs an enclosing post, as post.new
	 * BookInfo(); the counts here are kept as strings and this class never parses them.
	 */
	public class BookInfo {
		public String BookId;//"string": "主键",
		public String BookType;//"string": "类型",
		public String BookName;//"string": "名称",
		public String Cover;//"string": "封面",
		public String AuthorName;//"string": "作者",
		public String FavoriteNum;//"string": "收藏数量",
		public String TotalPV;//"string": "总点阅数",
	}

	public BookInfo getBookInfo() {
		return BookInfo;
	}

	public void setBookInfo(BookInfo bookInfo) {
		BookInfo = bookInfo;
	}

	public String[] getImgs() {
		return Imgs;
	}

	public void setImgs(String[] imgs) {
		Imgs = imgs;
	}

	public String getThemeId() {
		return ThemeId;
	}

	public void setThemeId(String themeId) {
		ThemeId = themeId;
	}

	public String getThemeTitle() {
		return ThemeTitle;
	}

	public void setThemeTitle(String themeTitle) {
		ThemeTitle = themeTitle;
	}

	public String getThemeContent() {
		return ThemeContent;
	}

	public void setThemeContent(String themeContent) {
		ThemeContent = themeContent;
	}

	public String getThemeContentUrl() {
		return ThemeContentUrl;
	}

	public void setThemeContentUrl(String themeContentUrl) {
		ThemeContentUrl = themeContentUrl;
	}

	public String getAuthorId() {
		return AuthorId;
	}

	public void setAuthorId(String authorId) {
		AuthorId = authorId;
	}

	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public int getAuthorSex() {
		return AuthorSex;
	}

	public void setAuthorSex(int authorSex) {
		AuthorSex = authorSex;
	}

	public String getAuthorLevel() {
		return AuthorLevel;
	}

	public void setAuthorLevel(String authorLevel) {
		AuthorLevel = authorLevel;
	}

	public String getAuthorAvatar() {
		return AuthorAvatar;
	}

	public void setAuthorAvatar(String authorAvatar) {
		AuthorAvatar = authorAvatar;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getLoveNums() {
		return LoveNums;
	}

	public void setLoveNums(int loveNums) {
		LoveNums = loveNums;
	}

	public int getHateNums() {
		return HateNums;
	}

	public void setHateNums(int hateNums) {
		HateNums = hateNums;
	}

	public int getNumViews() {
		return NumViews;
	}

	public void setNumViews(int numViews) {
		NumViews = numViews;
	}

	public int getMyFancy() {
		return MyFancy;
	}

	public void setMyFancy(int myFancy) {
		MyFancy = myFancy;
	}

	public int getReplyNums() {
		return ReplyNums;
	}

	public void setReplyNums(int replyNums) {
		ReplyNums = replyNums;
	}

	/**
	 * Named isTop and setTop, so bean-style tools see the property as top rather than IsTop, while
	 * the public field keeps the IsTop name; isPerfect and setPerfect follow the same pattern.
	 */
	public boolean isTop() {
		return IsTop;
	}

	public void setTop(boolean top) {
		IsTop = top;
	}

	public boolean isPerfect() {
		return IsPerfect;
	}

	public void setPerfect(boolean perfect) {
		IsPerfect = perfect;
	}

	public int getThemeType() {
		return ThemeType;
	}

	public void setThemeType(int themeType) {
		ThemeType = themeType;
	}

	public String getThemeTypeName() {
		return ThemeTypeName;
	}

	public void setThemeTypeName(String themeTypeName) {
		ThemeTypeName = themeTypeName;
	}

	public int getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		IsFavorite = isFavorite;
	}

}
