package com.soltedex.reader.module.read2.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SimilarBooksJSON extends BaseResponse {
//	BookId id
//	BookName 书名
//	BookCover 封面
//	BookState 连载状态
//	BookDesc 简介
//	AuthorId 作者id
//	AuthorName 作者名字
//	AuthorAvatar 作者头像
//	IsEunuch 是否为宦官文
//	NewBookClassId
//	LastUpdateTime
	public ArrayList<Book> data;
	public class Book implements Serializable{
		
		public String BookId;
		public String BookName;
		public String BookCover;
		/**
		 * BookState is an int, so LastPageFragment appends an empty string before the state icon
		 * lookup; if never filled it stays 0.
		 */
		public int BookState;
		public String BookDesc;
		public String AuthorId;
		public String AuthorName;
		public String AuthorAvatar;
		public boolean IsEunuch;
		public String NewBookClassId;
		public String LastUpdateTime;
		public String BookClass;
}
}
