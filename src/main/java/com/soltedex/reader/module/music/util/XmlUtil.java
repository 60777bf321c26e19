/*
 * Keeps the last song passed to setSongInfo in a static field; parseWebSongList returns a new
 * one-element list of it, or of null if none was set.
 */
package com.soltedex.reader.module.music.util;

import android.content.Context;

import com.soltedex.reader.module.music.entity.Song;

import java.util.ArrayList;
import java.util.List;

public class XmlUtil {
	private static Song mSong;

	public static void setSongInfo(Song song) {
		mSong = song;
	}

	public static List<Song> parseWebSongList(Context context) {
		final List<Song> list = new ArrayList<Song>();
		list.add(mSong);
		return list;
	}
}
