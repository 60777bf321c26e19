/*
 * Parsed server response for cached chapters: data holds Chapters, each with volume and chapter
 * ids and names and a ChapterContent of paragraph ids and texts.
 */
package com.soltedex.reader.module.read2.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class NovelCacheJSON extends BaseResponse{

	public Data data;
	
	public class Data implements Serializable {

		public ArrayList<Chapter> Chapters;

		public class Chapter implements Serializable{
			public String VolumeId;
			public String ChapterId;
			public String ChapterName;
			public String VolumeName;
			public ChapterContent chapterContents;

			public class ChapterContent implements Serializable {
				/**
				 * Two parallel lists; nothing here checks that their lengths match.
				 */
				public ArrayList<String> sectionIds;
				public ArrayList<String> sections;
			}
		}
	}
}
