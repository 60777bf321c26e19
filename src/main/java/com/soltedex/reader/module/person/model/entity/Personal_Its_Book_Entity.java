/*
 * Adds an int count of unread chapters, starting at 0, to the shared book attributes.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;

public class Personal_Its_Book_Entity extends Book_Attribute_Entity {
	private static final long serialVersionUID = 1L;
	
	public int UnReadChapterNum; // 未读章节数

}
