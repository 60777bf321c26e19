/*
 * Holds a promoted book cached in a local table through xUtils annotations, stamped with the time
 * the object was created.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

//热推书实体
@Table(name="BookShelf_Hot_Entity")
public class BookShelf_Hot_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	@Column(column="id")
	public  int id;	
	public String bookId;	
	@Column(column="bookName")
	public String bookName;
	@Column(column="bookState")
	public  String bookState;// 连载中 已完结
	@Column(column="bookIsEunuch")
	public  String bookIsEunuch; // 是否绿痕E
	@Column(column="BookCategory")
	public  String BookCategory; // 作品分类
	@Column(column="bookWords")
	public  String bookWords;
	@Column(column="authorId")
	public  String authorId;
	@Column(column="author")
	public  String author;
	@Column(column="bookCover")
	public  String bookCover;
	@Column(column="tucaoNum")
	public  String tucaoNum;
	@Column(column="AuthorAvatar")
	public  String AuthorAvatar;
	@Column(column="chapterNumber")
	public  String chapterNumber;
	@Column(column="bookintroduction")
	public  String bookintroduction;
	/**
	 * 下载到本地，时间设置
	 */
	@Column(column="downloadTime")
	public long downloadTime=new Date().getTime();
	public String getTuCaoNum()
	{
		// Null or empty counts come back as "0"; any other text is returned unchecked.
		return (tucaoNum!=null&&!tucaoNum.equals(""))?tucaoNum:"0";
	}
}
