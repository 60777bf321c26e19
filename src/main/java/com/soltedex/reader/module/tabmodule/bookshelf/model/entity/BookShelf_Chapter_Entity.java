/*
 * Holds one chapter entry in a volume and maps its status code to a state icon and a text colour.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookShelf_Chapter_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	public String isNewupdate;
	public String ChapterNo;
	public String status;
	public String ChapterId;	
	public String ChapterName;
	
	public int getStateId()
	{
		int result = 0;
		// status must be non-null, since equals is called on it; "0" and "1" each pick their own
		// icon, and any other value falls to the third.
		if(status.equals("0")){
			//已完结
			result = R.drawable.bookshelf_state_finish;
		}
		else if(status.equals("1")){
			//未完结
			result = R.drawable.bookshelf_state_unfinished;
		}
		else{
			//正在创作
			result = R.drawable.bookshelf_state_doing_vulume;
		}
		
		return result;
	}
	
	
	public int getTextColorId()
	{
		int result = 0;
		// Same three-way split on status as getStateId, with the same non-null precondition.
		if(status.equals("0")){
			//已完结 
			result = R.color.bookshelf_volume_unfinished_color;
		}
		else if(status.equals("1")){
			//未完结
			result = R.color.bookshelf_volume_finished_color;
		}
		else{
			//正在创作
			result = R.color.bookshelf_volume_reading_color;
		}
		
		return result;
	}
	
}
