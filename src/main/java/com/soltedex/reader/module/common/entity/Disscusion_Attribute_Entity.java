/*
 * Holds one discussion post as public fields with matching getters and setters, plus a list of
 * nested replies in the inner DisFloorInFloorBean. Most counts, the floor and the level are
 * strings, while MyFancy is an int. getLeverId turns the author level string into a drawable id by
 * reflection on R.drawable. IsVip and NewDisImages have no accessors and are read through the
 * public fields.
 */
package com.soltedex.reader.module.common.entity;

import com.soltedex.reader.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 圈内实体
 */
public class Disscusion_Attribute_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String DisId; // 讨论主键Id
	public String DisAhthorId; // 讨论作者Id
	public String DisAuthorNickName; // 讨论作者昵称
	public String DisAuthorAvatar; // 讨论作者头像
	public String DisAuthorSex;// 讨论作者性别（0：男,1:女）
	public String DisAuthorLevel; // 讨论作者级别
	public String IsVip;
	public boolean IsAnonymousPub; // 是否匿名
	public boolean IsAuthorPub; // 是否作者参与
	public boolean IsThisTagPub; // 是否本书标识
	public boolean IsTop;//是否置顶
	public String DisContent; // 讨论内容
	public String DisFloor; // 讨论楼层
	public String DisCreateTime;// 讨论时间
	public String DisLikeNums; // 讨论点赞数
	public String DisHateNums; // 讨论讨厌数
	public String DisReplyNums; // 讨论回复数
	public String DisImages;// 讨论图片
	public String DisReplyAuthorId; // 讨论中被回复人Id
	public String DisReplyAuthorNickName; // 讨论中被回复人昵称
	public String DisReplyAuthorSex;// 讨论被回复人性别(0:男,1:女)
	public int MyFancy;//0,我没有点赞/踩，1，我点赞，2，我已踩
	public String[] NewDisImages; // 从讨论图片解析出来的图片Url

	/**
	 * A static accessor for the serialization version constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * 用户等级
	 * @return 用户等级ID
     */
	public int getLeverId() {
		int id = 0;
		// Level "0" gives 0, which is never a valid Android resource id, so no level drawable is
		// picked.
		if("0".equals(DisAuthorLevel))
		{
			id = 0;
		}
		else
		{
		 // The default stays when no field matches. For example, a null level builds
		 // "personal_level_null", the lookup throws, and the catch leaves personal_level_1.
		 id = R.drawable.personal_level_1;
			try {
				// A level of "3" resolves to the id of personal_level_3.
				Field field = R.drawable.class
						.getDeclaredField("personal_level_" + DisAuthorLevel);
				if (field != null) {
					id = field.getInt(null);
				}
			} catch (Exception exception) {
			}
		}
		return id;
	}

	/**
	 * The nested replies shown under this post, each with an author name, a replied-to name and
	 * content.
	 */
	public List<DisFloorInFloorBean> DisFloorInFloor;

	/**
	 * A non-static inner class, so each instance needs an enclosing entity to be created.
	 * Serializing it also writes that enclosing entity, which is Serializable through BaseEntity.
	 */
	public class DisFloorInFloorBean implements Serializable {
		private String ReplyAuthorName; // 回复者昵称
		private String ReplyOfReplyName; // 回复被回复时名字
		private String ReplyContent; // 回复内容

		public String getReplyAuthorName() {
			return ReplyAuthorName;
		}

		public void setReplyAuthorName(String replyAuthorName) {
			ReplyAuthorName = replyAuthorName;
		}

		public String getReplyOfReplyName() {
			return ReplyOfReplyName;
		}

		public void setReplyOfReplyName(String replyOfReplyName) {
			ReplyOfReplyName = replyOfReplyName;
		}

		public String getReplyContent() {
			return ReplyContent;
		}

		public void setReplyContent(String replyContent) {
			ReplyContent = replyContent;
		}
	}

	public String[] Badges;

	/**
	 * Returns the stored array itself, so changes made by the caller show up in this entity.
	 */
	public String[] getBadges() {
		return Badges;
	}

	public void setBadges(String[] badges) {
		Badges = badges;
	}

	public List<DisFloorInFloorBean> getDisFloorInFloor() {
		return DisFloorInFloor;
	}

	public void setDisFloorInFloor(List<DisFloorInFloorBean> disFloorInFloor) {
		DisFloorInFloor = disFloorInFloor;
	}

	public String getDisId() {
		return DisId;
	}

	public void setDisId(String disId) {
		DisId = disId;
	}

	public String getDisAhthorId() {
		return DisAhthorId;
	}

	public void setDisAhthorId(String disAhthorId) {
		DisAhthorId = disAhthorId;
	}

	public String getDisAuthorNickName() {
		return DisAuthorNickName;
	}

	public void setDisAuthorNickName(String disAuthorNickName) {
		DisAuthorNickName = disAuthorNickName;
	}

	public String getDisAuthorAvatar() {
		return DisAuthorAvatar;
	}

	public void setDisAuthorAvatar(String disAuthorAvatar) {
		DisAuthorAvatar = disAuthorAvatar;
	}

	public String getDisAuthorLevel() {
		return DisAuthorLevel;
	}

	public void setDisAuthorLevel(String disAuthorLevel) {
		DisAuthorLevel = disAuthorLevel;
	}

	public String getDisAuthorSex() {
		return DisAuthorSex;
	}

	public void setDisAuthorSex(String disAuthorSex) {
		DisAuthorSex = disAuthorSex;
	}

	/**
	 * Boolean accessors drop the field's Is prefix, e.g. isAnonymousPub and setAnonymousPub map to
	 * IsAnonymousPub.
	 */
	public boolean isAnonymousPub() {
		return IsAnonymousPub;
	}

	public void setAnonymousPub(boolean anonymousPub) {
		IsAnonymousPub = anonymousPub;
	}

	public boolean isAuthorPub() {
		return IsAuthorPub;
	}

	public void setAuthorPub(boolean authorPub) {
		IsAuthorPub = authorPub;
	}

	public boolean isThisTagPub() {
		return IsThisTagPub;
	}

	public void setThisTagPub(boolean thisTagPub) {
		IsThisTagPub = thisTagPub;
	}

	public String getDisContent() {
		return DisContent;
	}

	public void setDisContent(String disContent) {
		DisContent = disContent;
	}

	public String getDisFloor() {
		return DisFloor;
	}

	public void setDisFloor(String disFloor) {
		DisFloor = disFloor;
	}

	public String getDisCreateTime() {
		return DisCreateTime;
	}

	public void setDisCreateTime(String disCreateTime) {
		DisCreateTime = disCreateTime;
	}

	public String getDisLikeNums() {
		return DisLikeNums;
	}

	public void setDisLikeNums(String disLikeNums) {
		DisLikeNums = disLikeNums;
	}

	public String getDisHateNums() {
		return DisHateNums;
	}

	public void setDisHateNums(String disHateNums) {
		DisHateNums = disHateNums;
	}

	public String getDisReplyNums() {
		return DisReplyNums;
	}

	public void setDisReplyNums(String disReplyNums) {
		DisReplyNums = disReplyNums;
	}

	public int getMyFancy() {
		return MyFancy;
	}

	public void setMyFancy(int myFancy) {
		MyFancy = myFancy;
	}

	public String getDisReplyAuthorId() {
		return DisReplyAuthorId;
	}

	public void setDisReplyAuthorId(String disReplyAuthorId) {
		DisReplyAuthorId = disReplyAuthorId;
	}

	public String getDisReplyAuthorNickName() {
		return DisReplyAuthorNickName;
	}

	public void setDisReplyAuthorNickName(String disReplyAuthorNickName) {
		DisReplyAuthorNickName = disReplyAuthorNickName;
	}

	public String getDisReplyAuthorSex() {
		return DisReplyAuthorSex;
	}

	public void setDisReplyAuthorSex(String disReplyAuthorSex) {
		DisReplyAuthorSex = disReplyAuthorSex;
	}

	public String getDisImages() {
		return DisImages;
	}

	public void setDisImages(String disImages) {
		DisImages = disImages;
	}

	public boolean isTop() {
		return IsTop;
	}

	public void setTop(boolean top) {
		IsTop = top;
	}
}
