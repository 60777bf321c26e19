package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

/**
 * 联系人列表
 * 
 * @ClassName: Personal_ContactList_Entity
 * 
 */
public class Personal_ContactList_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public long LastSendMsgTime; // 消息时间
	public String UserId; // 好友id
	public String UserName; // 好友 用户 名
	public String UserAvatar; // 好友 用户头像
	/**
	 * The int default 0 reads as no unread messages.
	 */
	public int UnReadMsgNum; // 消息未读数量
	/**
	 * 最新消息内容
	 */
	public String LastMsgContent;

	public List<Personal_ContactBase_Entity> SubChatList;

	/**
	 * Avatar and UserAvatar are separate fields. Setting one does not fill the other.
	 */
	public String Avatar;
}
