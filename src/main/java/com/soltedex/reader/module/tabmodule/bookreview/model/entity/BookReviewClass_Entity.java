/*
 * Pairs a review category id with its display name, both set by the constructor.
 */
package com.soltedex.reader.module.tabmodule.bookreview.model.entity;

public class BookReviewClass_Entity {

	public String Id;

	public String Name;

	public BookReviewClass_Entity(String m_Id, String m_Name) {
		this.Id = m_Id;
		this.Name = m_Name;
	}
}
