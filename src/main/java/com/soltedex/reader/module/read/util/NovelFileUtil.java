/*
 * Saves and loads chapter text as plain files, one paragraph per line, at the novels folder plus
 * bookName/volumeId/chapterId.txt. writeNovelFile creates the volume folder and then the chapter
 * file before writing. readNovelFile and checkFileExists either rebuild that same path from the
 * three ids or take a full path directly. Reading returns one list entry per line in file order,
 * so paragraphs without line breaks come back as the same list.
 */
package com.soltedex.reader.module.read.util;

import android.text.TextUtils;

import com.base.util.FileUtil;
import com.soltedex.reader.constant.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class NovelFileUtil {

	public static boolean writeNovelFile(String bookName, String volumeId,
			String chapterId, ArrayList<String> paragraphs) {
		boolean writeSucceed = true;
		// Returns false without touching the disk when any id is null or empty, or when there are
		// no paragraphs.
		if (bookName == null || TextUtils.isEmpty(bookName)
				|| volumeId == null || TextUtils.isEmpty(volumeId)
				|| chapterId == null || TextUtils.isEmpty(chapterId)
				|| paragraphs == null || paragraphs.isEmpty()) {
			return !writeSucceed;
		}

		// Create paths for chapter file.
		String path = Constants.NOVELS_FOLDER + bookName + File.separator
				+ volumeId;
		File foldFile = null;
		try {
			// If folder creation fails or returns null, the method returns false before any file
			// is made.
			foldFile = FileUtil.makeDirFile(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (foldFile == null) {
			return false;
		}

		// Create chapter file.
		File chapterFile = null;
		try {
			chapterFile = FileUtil.makeFile(path + File.separator + chapterId
					+ ".txt");
			if (chapterFile == null) {
				return false;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		// Store chapter content to file.
		BufferedWriter bufferedWriter = null;
		try {
			// Uses the platform default charset, as readNovelFile does, so text round-trips only
			// when both run under the same default.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(chapterFile)));
			for (String paragraph : paragraphs) {
				bufferedWriter.write(paragraph);
				bufferedWriter.newLine();
			}

			// The finally block still flushes and closes the writer before this value reaches the
			// caller.
			return writeSucceed;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.flush();
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static ArrayList<String> readNovelFile(String bookName,String volumeId,String chapterId) {
		String path = Constants.NOVELS_FOLDER + bookName+ File.separator+volumeId +
				File.separator+chapterId+".txt";
		return readNovelFile(path);
	}
	
	public static boolean checkFileExists(String bookName,String volumeId,String chapterId) {
		String path = Constants.NOVELS_FOLDER + bookName+ File.separator+volumeId +
				File.separator+chapterId+".txt";
		return checkFileExists(path);
	}
	
	public static boolean checkFileExists(String path) {
		File file = new File(path);
		if (file == null || !file.exists()) {
			return false;
		} else {
			return true;
		}
	}

	public static ArrayList<String> readNovelFile(String path) {
		ArrayList<String> bookContent = null;
		String line = null;
		File file = new File(path);
		// A missing or zero-length file returns null rather than an empty list, so callers must
		// check for null.
		if (!file.exists() || file.length() <= 0) {
			return bookContent;
		}
		bookContent = new ArrayList<String>();
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			// Each line becomes one entry, without its line terminator.
			while ((line = bufferedReader.readLine()) != null) {
				bookContent.add(line);
			}

		} catch (FileNotFoundException e) {
			// On an error mid-read, the exception is printed and the lines read so far are
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bookContent;
	}

}
