/*
 * Represents one entry in the user's notice list. The int Type tells which kind of entry it is, as
 * the note below lists; the Comment, Reply and QuoteBBS objects hold the related content, and the
 * Strings name the target and the book.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

/**
 * 我的 小黄条 列表
 * 
 * @ClassName: Personal_CommunityAndReply_Entity
 *
 */
public class Personal_CommunityAndReply_Entity extends BaseEntity {
	
	//Type,-1:已删除;0:新的评论;1:新的回复;2:新的平顶;3:新的私信
	
	public Disscusion_Attribute_Entity Comment; 
	public Disscusion_Attribute_Entity Reply; 
	public Society_JG_TieZi_Entity QuoteBBS;
	public int Type;
	public String TargetName; //谁评论了你的作品
	public String BookId;     //BookId
	public String TargetId;   //评论者
	public String BookName;   //BookName
}
