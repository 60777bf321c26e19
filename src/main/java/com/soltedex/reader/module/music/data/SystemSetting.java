/*
 * Saves and reads the player's info as one comma-joined string in SharedPreferences, and writes
 * only when created as writable.
 */
package com.soltedex.reader.module.music.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 播放器设置，存于 SharedPreferences "music_player"。
 * playerInfo 共 6 项，播放服务读其中：[1] 歌曲在列表中的序号，[2] 开始播放的位置（毫秒）。
 */
public class SystemSetting {
	public static final int INFO_SONG_INDEX = 1;
	public static final int INFO_POSITION = 2;
	private static final String KEY_PLAYER_INFO = "player_info";

	private final SharedPreferences mPreferences;
	/**
	 * Instances built with writable false, as the player service builds them, never change the
	 * stored value.
	 */
	private final boolean mWritable;

	public SystemSetting(Context context, boolean writable) {
		mPreferences = context.getSharedPreferences("music_player", Context.MODE_PRIVATE);
		mWritable = writable;
	}

	public void setPlayerInfo(String[] playerInfo) {
		if (mWritable) {
			mPreferences.edit().putString(KEY_PLAYER_INFO, TextUtils.join(",", playerInfo)).apply();
		}
	}

	public String[] getPlayerInfo() {
		// The limit of -1 keeps trailing empty fields, so the default "1,0,0,0,," splits into six
		// items, with song index "0" and position "0".
		return mPreferences.getString(KEY_PLAYER_INFO, "1,0,0,0,,").split(",", -1);
	}
}
