/*
 * Models a chapter catalog reply nested as data, then its Catalog of volumes, then each volume's
 * Chapters, with UpdateTime kept as a string.
 */
package com.soltedex.reader.module.tabmodule.bookdetail.response;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class ChapterListResponse extends BaseResponse{
	
public class CatalogChapter {
	public String ChapterId;
	public String ChapterNo;
	public String Title;
	/**
	 * Boxed Integer fields may be null when absent, so check them before unboxing or comparing
	 * with ==.
	 */
	public Integer IsBuy;
	public Integer IsEditPass;
	public String IsVip;
}
	
public class ChapterListCatalog {
	public String VolumeId;
	public String Title;
	public List<CatalogChapter>Chapters;
 }
	
public class ChapterListData {
	public String UpdateTime;
	public List<ChapterListCatalog> Catalog;
}
	
public ChapterListData data;



}
