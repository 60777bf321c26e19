/*
 * Extends the book detail entity with extra fields and two helpers that turn a score id into a
 * drawable by reflection. One helper uses the large image set and the other the small one.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.R;

import java.lang.reflect.Field;

public class Book_BookReview_SendState extends BookDetailEntity
{
	public String SeriesStatus; // 是否是系列作品
	
	public String Partnership;
	
	public int RecommendTimes;
	
	public String BookAuthorNickName;
	
	public String BookAuthorAvatar;
	
	public String NewestChapterNum;
	
	public boolean IsAllowWrite;
	
	public boolean IsAddXianZhe;
	
	public String IsChoice;
	
	public boolean IsReadEnough;
	
	public String BookSubClassId;
	
	public String NewBookClassId;
	
	public int getBigNum(String id)
	{
		int num = R.drawable.bookreview_big_scroe_1;
		try
		{
			// With id "4" this reads bookreview_big_scroe_4. A null or unknown id throws
			// NoSuchFieldException inside the try, and the bookreview_big_scroe_1 default is
			// returned.
			Field field = R.drawable.class.getDeclaredField("bookreview_big_scroe_" + id);
			if (field != null)
			{
				num = field.getInt(null);
			}
		} catch (Exception e)
		{}
		return num;
	}
	
	public int getSmallNum(String id)
	{
		int num = R.drawable.bookreview_small_scroe_1;
		try
		{
			// Same lookup against the small set, with bookreview_small_scroe_1 as the fallback.
			Field field = R.drawable.class.getDeclaredField("bookreview_small_scroe_" + id);
			if (field != null)
			{
				num = field.getInt(null);
			}
		} catch (Exception e)
		{}
		return num;
	}
}
