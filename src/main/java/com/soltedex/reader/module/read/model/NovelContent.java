/*
 * Response shape for the chapter being read: a code and message, then the book, volume and chapter
 * ids and names, down to lists of section ids and section texts.
 */
package com.soltedex.reader.module.read.model;

import java.util.ArrayList;

/**
 * 小说阅读内容 [为了方便 章、卷、部统称为“章” chapter]
 */
public class NovelContent {

	public int code;
	
	public String msg;
	
	public Content data;
	
	public class Content{
		
		/**当前阅读的小说ID**/
		public String bookId;
		
		/**当前阅读的小说卷ID**/
		public String volumeId;
		
		/**当前阅读的小说卷名称**/
		public String volumeIdName;
		
		/**当前阅读的小说章**/
		public Chapter chapters;
		
		public class Chapter{
			
			/**当前阅读的小说章ID**/
			public String chapterId;
			
			/**当前阅读的小说章名称**/
			public String chapterName;
			
			/**当前阅读的段落和内容**/
			public ChapterContent chapterContents;
			
			public class ChapterContent{
				
				/**段落ID**/
				public ArrayList<String> sectionIds;
				
				/** 段落内容**/
				public ArrayList<String> sections;

				/** 判断段落ID和内容不为空 */
				public boolean isEmpty() {
					// Returns true only when both lists are non-null and non-empty. For example, 3
					// section ids with an empty text list gives false.
					if(null != sectionIds && !this.sectionIds.isEmpty() 
							&& null != sections && !this.sections.isEmpty()){
						return true;
					}else{
						return false;
					}
				}
			}		
		}
	}
}
