/*
 * Holds one volume of a book: its id, its name and the chapters in it, as listed in a book
 * detail's VolumeList.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class BookShelf_Volume_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String VolumeId;	
	public String VolumeName;	
	public List<BookShelf_Chapter_Entity> ChapterList;	
}
