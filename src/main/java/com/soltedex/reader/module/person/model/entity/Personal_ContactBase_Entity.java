/*
 * Records one sub-message under a contact: the friend's id, the message text and its time, all
 * kept as Strings.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * 联系人的基本信息
 * 
 * @ClassName: Personal_ContactBase_Entity
 * 
 */
public class Personal_ContactBase_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String UserId; //好友的id
	public String SubMsg; //消息内容
	public String SubMsgTime; //最后信息的时间
}
