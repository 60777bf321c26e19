/*
 * Maps one chapter row of BookChapter_Table through xUtils column annotations and stores every
 * column as a string; two rows count as equal when their volume and chapter IDs match.
 */
package com.soltedex.reader.db;

import com.soltedex.reader.module.common.model.DbEntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "BookChapter_Table")
public class BookChapter_Table extends DbEntityBase implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 书籍ID
	 */
	@Column(column = "BookId")
	public String BookId;
	
	/**
	 * 卷ID
	 */
	@Column(column = "VolumeId")
	public String VolumeId;
	
	/**
	 * 卷名
	 */
	@Column(column = "VolumeName")
	public String VolumeName;

	/**
	 * 章节ID
	 */
	@Column(column = "ChapterId")
	public String ChapterId;

	/**
	 * 章节序号
	 */
	@Column(column = "ChapterNo")
	public String ChapterNo;

	/**
	 * 标题
	 */
	@Column(column = "Title")
	public String Title;
	
	/**
	 * 是否更新
	 */
	@Column(column = "isNewupdate")
	public String isNewupdate;
	
	@Column(column = "status")
	public String status;

	public BookChapter_Table() {
		super();	
	}

	/**
	 * Combines only ChapterId and VolumeId, the same fields equals compares, so equal rows hash
	 * alike; a null ID contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ChapterId == null) ? 0 : ChapterId.hashCode());
		result = prime * result + ((VolumeId == null) ? 0 : VolumeId.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		BookChapter_Table other = (BookChapter_Table) obj;
		// Title, status and the other columns are ignored, so two rows with the same volume and
		// chapter IDs are treated as duplicates in hash-based collections.
		if (!VolumeId.equals(other.VolumeId) || !ChapterId.equals(other.ChapterId)){
			return false;
		}
		return true;
	}
}
