/*
 * Plain data holder for one reply entry with public fields. Only Level is an int, so number-like
 * values such as ReplyNum stay as text.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ReplyBean extends BaseEntity {
	public String PostId;
	public int Level;
	public String UserId;
	public String TouserId;
	public String Content;
	public String NickName;
	public String CreateTime;
	public String IsMain;
	public String PostAvatar;
	public String ItemId;
	public String RefItem;
	public String RefName;
	public String RefId;
	public String TopicId;
	public String BookName;
	public String ReplyNum;
	public String JumpUrl;

	public String bookComment;// 书籍房
	public String mainContent;// 书籍房
	public String LastReadTime;
	public String LastReplyTime;
}
