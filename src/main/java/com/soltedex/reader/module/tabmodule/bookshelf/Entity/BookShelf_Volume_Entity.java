/*
 * Volume grouping for a book's chapters: an id, a name, a modification-time string and its list of
 * BookShelf_Chapter_Entity items.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class BookShelf_Volume_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String VolumeId;
	
	public String VolumeName;
	
	public String LastModifyTime;
	
	public List<BookShelf_Chapter_Entity> ChapterList;
}
