/*
 * Chapter record within a volume. Its int status code selects the icon and text colour for day and
 * night themes. Each of the four getters maps status 0, status 1 and any other value to one of
 * three resources.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookShelf_Chapter_Entity extends BaseEntity
{
	private static final long serialVersionUID = 1L;
	
	public String ChapterId;
	
	public String ChapterName;
	
	public int ChapterNo;
	
	public int IsVip;
	
	/**
	 * Boxed, so unlike the int fields it can hold null; unboxing it while null throws
	 * NullPointerException.
	 */
	public Integer IsBuy; // 1.已购. 0.未购

	public int VipType;

	public Integer StatusIcon; // 1.绿点. 2.红点. 3.黄点
	public int IsEditPass; // 阅读练手图标状态 1.显示. 0.不显示
	
	public String LastModifyTime;
	
	public int status; // 章节状态
	
	public boolean isNewupdate; // 是否出现“最近更新”。
	
	public void setChapterStatus(int status)
	{
		this.status = status;
	}
	
	public int getStateId()
	{
		// For example, status 0 gives bookshelf_state_finish and 1 gives
		// bookshelf_state_unfinished. A value of 2 or a negative value gives
		// bookshelf_state_doing_vulume.
		return status == 0 ? R.drawable.bookshelf_state_finish
				: (status == 1 ? R.drawable.bookshelf_state_unfinished : R.drawable.bookshelf_state_doing_vulume);
	}
	
	/**
	 * 夜间图标
	 * 
	 * @return
	 */
	public int getStateIdNight()
	{
		return status == 0 ? R.drawable.bookshelf_state_finish_night
				: (status == 1 ? R.drawable.bookshelf_state_unfinish_night
						: R.drawable.bookshelf_state_doing_vulume_night);
	}
	
	/**
	 * day color
	 * 
	 * @return
	 */
	public int getTextColorId()
	{
		// Uses the same three-way split as the icon getters, so each status gets its colour from
		// the same branch position as its icon.
		return status == 0 ? R.color.bookshelf_volume_unfinished_color
				: (status == 1 ? R.color.bookshelf_volume_finished_color : R.color.bookshelf_volume_reading_color);
	}
	
	/**
	 * night color
	 * 
	 * @return
	 */
	public int getTextColorIdNight()
	{
		return status == 0 ? R.color.bookshelf_volume_unfinished_color_night
				: (status == 1 ? R.color.bookshelf_volume_finished_color_night
						: R.color.bookshelf_volume_reading_color_night);
	}
}
