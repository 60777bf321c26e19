/*
 * Groups Tr attribute entries into six lists, one per category field. Each list stays null until
 * assigned, and the class has no logic.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.entity.TongRen_Attribute_Entity;

import java.util.List;

public class Book_TR_Response_Entity extends BaseEntity
{
	public List<TongRen_Attribute_Entity> TrCos; // 角色扮演

	public List<TongRen_Attribute_Entity> TrIllu; // 插图

	public List<TongRen_Attribute_Entity> TrManual; // 手绘

	public List<TongRen_Attribute_Entity> TrMusic; // 音乐

	public List<TongRen_Attribute_Entity> TrVedio; // 视频

	public List<TongRen_Attribute_Entity> TrSet; // 设定
}
