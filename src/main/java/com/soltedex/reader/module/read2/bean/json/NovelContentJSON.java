/*
 * Parsed server response for one chapter's content: data names the book and volume and holds a
 * single Chapter whose ChapterContent keeps paragraph ids and paragraph texts as parallel lists.
 */
package com.soltedex.reader.module.read2.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class NovelContentJSON extends BaseResponse {

	public Content data;
	
	public class Content implements Serializable {
		public String bookId;
		public String volumeId;
		public String volumeIdName;
		public Chapter chapters;
//		object->ChapterId 章节id String
//		object->ChapterName 章节名字 String
//		object->ChapterContents 章节内容 Array
//		sectionIds 段落id Array
//		sections 段落内容 Array
		 
		public class Chapter implements Serializable {
			public String chapterId;
			public String chapterName;
			public ChapterContent chapterContents;

			public class ChapterContent implements Serializable {
				public ArrayList<String> sectionIds;
				public ArrayList<String> sections;
				/**
				 * Returns true only when both lists are non-null and hold at least one element, so
				 * a chapter with no paragraphs gives false.
				 */
				public boolean isEmpty() {
					return sectionIds != null && !sectionIds.isEmpty() && sections != null
							&& !sections.isEmpty();
				}
			}
		}
	}
}
