/*
 * xUtils-mapped table of past search words, each with the time it was searched. The word is the
 * non-null primary key, so the table holds at most one row per distinct word.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "SearchHistoryTable")
public class SearchHistoryTable extends BaseTable{

	/**
	 * 查询词汇
	 */
	@Column(column = "word")
	@Id
	@NotNull
	public String word;

	/**
	 * 搜索时间
	 */
	@Column(column = "searchTime")
	public long searchTime;

	public SearchHistoryTable(){ }

	/**
	 * Takes the word and its time as given; the no-arg constructor leaves word null and searchTime
	 * 0.
	 */
	public SearchHistoryTable(String word, long searchTime) {
		super();
		this.word = word;
		this.searchTime = searchTime;
	}

}
