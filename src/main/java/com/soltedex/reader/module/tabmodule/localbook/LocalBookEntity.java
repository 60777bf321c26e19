/*
 * A saved row for a local book file, holding its path, size, type, line count and reading
 * position. Equality and hashing use path and length only, the same pair the DAO matches rows on.
 * getReadProgress turns the line position into a whole percentage.
 */
package com.soltedex.reader.module.tabmodule.localbook;

import android.text.TextUtils;

import com.base.util.FileUtil;
import com.soltedex.reader.module.common.entity.BaseTableWithId;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

@Table(name = "LocalBookEntity")
public class LocalBookEntity extends BaseTableWithId {
	private static final long serialVersionUID = 1L;
	@Column(column = "path")
	public String path;
	@Column(column = "name")
	public String name;
	@Column(column = "length")
	public long length;
	@Column(column = "mineType")
	public String mineType;
	@Column(column = "lineCount")
	public long lineCount;
	@Column(column = "lastReadLineIndex")
	public long lastReadLineIndex;
	@Column(column = "readTime")
	public long lastReadTime;
	@Column(column = "lastReadChapterIndex")
	public long lastReadChapterIndex;

	public LocalBookEntity() {
	}

	private LocalBookEntity(String path, String name, long length, String mineType, long lineCount,
	                        long lastReadLineIndex, long lastReadTime) {
		this.path = path;
		this.name = name;
		this.length = length;
		this.mineType = mineType;
		this.lineCount = lineCount;
		this.lastReadLineIndex = lastReadLineIndex;
		this.lastReadTime = lastReadTime;
	}

	public LocalBookEntity(File file) {
		this(file.getPath(), file.getName(), file.length(), FileUtil.getMimeType(file), 1, 0, System.currentTimeMillis());
	}

	@Override
	public String toString() {
		return "LocalBookEntity{" +
				"id=" + id +
				", path='" + path + '\'' +
				", name='" + name + '\'' +
				", length=" + length +
				", mineType='" + mineType + '\'' +
				", lineCount=" + lineCount +
				", lastReadLineIndex=" + lastReadLineIndex +
				", readTime=" + lastReadTime +
				", lastReadChapterIndex=" + lastReadChapterIndex +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LocalBookEntity)) return false;

		LocalBookEntity that = (LocalBookEntity) o;
		// Length is compared before path, so books of different sizes are told apart without a
		// string compare.
		if (length != that.length) return false;
		return path.equals(that.path);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit length into an int by XOR of its high and low halves, then mixes it
		// with the path hash, matching the fields used by equals.
		return path.hashCode() * 31 + (int) (length ^ (length >>> 32));
	}

	private static long getBookFileLineCount(String bookFilePath) {
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(bookFilePath));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Returns the first character of the name, or an empty string for a null or empty name.
	 */
	public String getNameFirstChar() {
		if (!TextUtils.isEmpty(name)) {
			return name.substring(0, 1);
		}

		return "";
	}

	public long getReadProgress() {
		if (lineCount ==0) return 0;
		return lastReadLineIndex * 100 / lineCount;
	}
}
