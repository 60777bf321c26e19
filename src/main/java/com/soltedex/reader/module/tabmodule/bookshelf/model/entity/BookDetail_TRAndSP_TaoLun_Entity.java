/*
 * A nested-reply entry that also carries a list of nested-reply entries beneath it.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import java.util.List;

/**
 * 获取隐藏的书评跟书评的讨论
 * 
 *
 */
public class BookDetail_TRAndSP_TaoLun_Entity extends BookDetail_Taolun_Level2_Entity {

	private static final long serialVersionUID = 1L;
	
	public  List<BookDetail_Taolun_Level2_Entity>  TrList;

}
