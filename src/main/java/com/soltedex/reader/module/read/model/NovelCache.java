/*
 * Response shape for cached novel data: a code and message over a list of chapters, each with its
 * id, name, volume and lists of section ids and texts.
 */
package com.soltedex.reader.module.read.model;

import java.util.ArrayList;

/**
 * 缓存小说数据
 */
public class NovelCache {
	
	public int code;
	
	public String msg;
	
	public Data data;
	
	public class Data{
		
		public class Chapter{
			
			public String ChapterId;
			
			public String ChapterName;
			
			public String VolumeId;
			
			public String VolumeName;
			
			public class ChapterContent{
				
				public ArrayList<String> sectionIds;
				
				public ArrayList<String> sections;
			}
			
			public ChapterContent chapterContents;
		}
		
		public ArrayList<Chapter> Chapters;
	}
}
