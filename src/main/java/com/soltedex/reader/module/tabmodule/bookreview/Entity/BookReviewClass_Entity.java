/*
 * Pairs a category's Id, which keys its list page, with the Name shown on its tab.
 */
package com.soltedex.reader.module.tabmodule.bookreview.Entity;

public class BookReviewClass_Entity {
	public String Id;
	public String Name;

	public BookReviewClass_Entity(String Id, String Name) {
		this.Id = Id;
		this.Name = Name;
	}
}
