/*
 * Pairs a paragraph ID with its position; both fields are public and mutable, and the empty
 * constructor leaves them null and 0.
 */
package com.soltedex.reader.module.reader.bean.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ParagraphIdEntity extends BaseEntity {

	/** 段落ID */
	public String paragraphId;
	/** 段落顺序 */
	public int paragraphPosition;

	public ParagraphIdEntity() {
	}

	public ParagraphIdEntity(String paragraphId, int paragraphPosition) {
		this.paragraphId = paragraphId;
		this.paragraphPosition = paragraphPosition;
	}

}
