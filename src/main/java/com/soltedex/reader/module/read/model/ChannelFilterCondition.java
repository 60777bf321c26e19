/*
 * Filter options for a channel page, wrapped in a code and message. Data holds up to four raw
 * option lists, and getDataList turns each non-empty list into a ChannelCondition that pairs it
 * with an icon and a label resource id. ChannelCondition and Data are inner classes, not static
 * ones, so each instance needs an enclosing ChannelFilterCondition. getDataList on a Data object
 * provides that enclosing instance itself.
 */
package com.soltedex.reader.module.read.model;

import com.soltedex.reader.R;

import java.util.ArrayList;

/**
 * 频道页筛选条件
 */
public class ChannelFilterCondition {

	public int code;
	
	public String msg;
	
	public Data data;
	
	
	/**
	 * A filter group: icon and label are resource ids, not resolved values, and the option strings
	 * are kept as the same list object passed in.
	 */
	public class ChannelCondition{
		
		/** 筛选条件分类图标 */
		private int labelImgResId;
		
		/** 筛选条件分类名称 */
		private int labelTextResId;
		
		/** 分类的各个条件 */
		private ArrayList<String> conditionList;

		public ChannelCondition(int labelImgResId, int labelTextResId,
				ArrayList<String> conditionList) {
			this.labelImgResId = labelImgResId;
			this.labelTextResId = labelTextResId;
			this.conditionList = conditionList;
		}

		public int getLabelImgResId() {
			return labelImgResId;
		}

		public void setLabelImgResId(int labelImgResId) {
			this.labelImgResId = labelImgResId;
		}

		public int getLabelTextResId() {
			return labelTextResId;
		}

		public void setLabelTextResId(int labelTextResId) {
			this.labelTextResId = labelTextResId;
		}

		public ArrayList<String> getConditionList() {
			return conditionList;
		}

		public void setConditionList(ArrayList<String> conditionList) {
			this.conditionList = conditionList;
		} 
	}
	
	public class Data{

		public ArrayList<String> YearFilter;	//年份
		
		public ArrayList<String> UpdateFilter;	//更新时间
		
		public ArrayList<String> WordFilter;	//字数
		
		public ArrayList<String> BookStatusFilter;	//连载状态
		
		/**
		 * Builds a new list on each call, in the fixed order year, update time, word count and
		 * status. Lists that are null or empty are skipped. For example, Year with 3 options,
		 * Update null, Word empty and Status with 2 options gives two groups: year first, then
		 * status.
		 */
		public ArrayList<ChannelCondition> getDataList(){
			ArrayList<ChannelCondition> dataList = new ArrayList<ChannelCondition>();
			
			//年代
			if(YearFilter !=null && !YearFilter.isEmpty()){
				dataList.add(new ChannelCondition(
						R.drawable.channel_condition_filter_year, 
						R.string.channel_condition_year, 
						YearFilter));
			}
			
			//更新时间
			if(UpdateFilter != null && !UpdateFilter.isEmpty()){
				dataList.add(new ChannelCondition(
						R.drawable.channel_condition_filter_time, 
						R.string.channel_condition_update, 
						UpdateFilter));
			}
			
			//字数
			if(WordFilter != null && !WordFilter.isEmpty()){
				dataList.add(new ChannelCondition(
						R.drawable.channel_condition_filter_words, 
						R.string.channel_condition_words, 
						WordFilter));				
			}
			
			//状态
			if(BookStatusFilter != null && !BookStatusFilter.isEmpty()){
				dataList.add(new ChannelCondition(
						R.drawable.channel_condition_filter_state, 
						R.string.channel_condition_state, 
						BookStatusFilter));								
			}
			
			// The result can be empty but is never null.
			return dataList;
		}
	}
	
}
