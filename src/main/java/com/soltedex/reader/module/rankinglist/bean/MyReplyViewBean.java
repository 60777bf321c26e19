/*
 * Holds one list of reply and comment entries, each describing a topic post together with its
 * counters, the poster's details, a read flag and an optional nested record of the comment that
 * was answered. The outer object only carries the list. Data describes one entry and reaches the
 * answered comment through its CommentInfo field, which stays null when nothing is nested. Every
 * count and time is kept as a String, so callers must parse before doing arithmetic or sorting.
 * Both nested classes are non-static inner classes, so in plain Java they can only be created
 * through an existing MyReplyViewBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 我的评论
 */
public class MyReplyViewBean extends BaseResponse {

	/**
	 * Stays null until setData is called. getData returns this same list reference, so edits made
	 * through it change the bean.
	 */
	private List<Data> data;
	public List<Data> getData() {
		return data;
	}
	public void setData(List<Data> data) {
		this.data = data;
	}


	/**
	 * One entry. Object fields default to null and the two booleans default to false when they
	 * were never set.
	 */
	public class Data{

		private String BbsId;// 论坛主题 id
		private String TopicId;// 书籍 id
		private String RefId;// 回复 id，topicType 为明细回复，只此类型才会有
		private String RefItem;// 回复或评论内容 topicType 为明细回复，只此类型才会有
		private String Title;// 主题 title
		private String Content;// 主题 content
		private String NumViews;// 浏览数
		private String NumReplies;// 回复数
		/**
		 * Stored apart from NumReplies, and each has its own accessors. Setting one never updates
		 * the other, so callers must read the one that was filled.
		 */
		private String NumReply;
		private String NumUp;// 喜欢数
		private String CreateTime;// 创建日期
		private String UserId;// 用户 id
		private String NickName;// 用户昵称
		private String UserLevel;// 用户等级
		private String Avatar;// 用户头像
		private boolean IsAuthorPub;//发布者是否在上面评论/回复的评论
		private boolean IsRead;//是否已读 消息中心新增
		/**
		 * The field has the same name as its type. Inside Data, a bare CommentInfo in an
		 * expression resolves to this field rather than to the class, which is what the getter and
		 * setter below rely on.
		 */
		private CommentInfo CommentInfo;	//被回复的评论信息（评论和回复都有）
		private String Time;// 时间 消息中心相关

		public CommentInfo getCommentInfo() {
			return CommentInfo;
		}

		public void setCommentInfo(CommentInfo commentInfo) {
			CommentInfo = commentInfo;
		}

		public String getTime() {
			return Time;
		}

		public void setTime(String time) {
			Time = time;
		}

		public String getNumReplies() {
			return NumReplies;
		}

		public void setNumReplies(String numReplies) {
			NumReplies = numReplies;
		}

		public String getTopicId() {
			return TopicId;
		}

		public void setTopicId(String topicId) {
			TopicId = topicId;
		}

		/**
		 * Returns false both for an unread entry and for one whose flag was never set; the two
		 * cases cannot be told apart.
		 */
		public boolean isRead() {
			return IsRead;
		}

		public void setRead(boolean read) {
			IsRead = read;
		}

		public boolean isAuthorPub() {
			return IsAuthorPub;
		}
		public void setAuthorPub(boolean authorPub) {
			IsAuthorPub = authorPub;
		}
		public String getRefItem() {
			return RefItem;
		}
		public void setRefItem(String refItem) {
			RefItem = refItem;
		}
		public String getRefId() {
			return RefId;
		}
		public void setRefId(String refId) {
			RefId = refId;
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

		public String getNumViews() {
			return NumViews;
		}
		public void setNumViews(String numViews) {
			NumViews = numViews;
		}
		public String getNumReply() {
			return NumReply;
		}
		public void setNumReply(String numReply) {
			NumReply = numReply;
		}
		public String getNumUp() {
			return NumUp;
		}
		public void setNumUp(String numUp) {
			NumUp = numUp;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
		public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		public String getUserLevel() {
			return UserLevel;
		}
		public void setUserLevel(String userLevel) {
			UserLevel = userLevel;
		}
		public String getAvatar() {
			return Avatar;
		}
		public void setAvatar(String avatar) {
			Avatar = avatar;
		}
		public String getBbsId() {
			return BbsId;
		}
		public void setBbsId(String bbsId) {
			BbsId = bbsId;
		}

	}

	/**
	 * The answered comment. Its fields repeat several names from Data (NumUp, UserId, Content,
	 * CreateTime), but they are separate storage and are filled on their own.
	 */
	public class CommentInfo{
		private String NumUp;
		private String NumReply;
		private String TargetId;
		private String TargetName;// target name
		private String UserId;// 用户 id
		private String NickName;// 用户昵称
		private String Avatar;// 用户头像
		private String UserLevel;// 用户等级
		private boolean IsAuthorPub;//发布者是否在上面评论/回复的评论
		/**
		 * Kept as a String, so ordering by floor number needs parsing; for example, compared as
		 * text "10" sorts before "9".
		 */
		private String FloorNo;// 楼层
		private String Content;// 评论内容
		private String CreateTime;// 创建日期
		private String Picture;// 图片地址
		private String DisId;// 章评论用到

		public String getNumUp() {
			return NumUp;
		}

		public void setNumUp(String numUp) {
			NumUp = numUp;
		}

		public String getNumReply() {
			return NumReply;
		}

		public void setNumReply(String numReply) {
			NumReply = numReply;
		}

		public String getTargetId() {
			return TargetId;
		}

		public void setTargetId(String targetId) {
			TargetId = targetId;
		}

		public String getTargetName() {
			return TargetName;
		}

		public void setTargetName(String targetName) {
			TargetName = targetName;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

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

		public String getUserLevel() {
			return UserLevel;
		}

		public void setUserLevel(String userLevel) {
			UserLevel = userLevel;
		}

		public boolean isAuthorPub() {
			return IsAuthorPub;
		}

		public void setAuthorPub(boolean authorPub) {
			IsAuthorPub = authorPub;
		}

		public String getFloorNo() {
			return FloorNo;
		}

		public void setFloorNo(String floorNo) {
			FloorNo = floorNo;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getPicture() {
			return Picture;
		}

		public void setPicture(String picture) {
			Picture = picture;
		}

		public String getDisId() {
			return DisId;
		}

		public void setDisId(String disId) {
			DisId = disId;
		}
	}

}
