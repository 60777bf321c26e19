/*
 * Plays one song from the XmlUtil list and reports its progress by broadcast. initSongInfo reads
 * the song index and start position from settings and prepares the player asynchronously.
 * onPrepared seeks to the start position and leaves the player paused. pauseOrPlay then toggles
 * playback, starting or stopping a progress tick once a second. Completion returns the state to
 * paused, while an error or stop releases the player and returns it to idle. mState decides which
 * player calls are allowed at each step.
 */
package com.soltedex.reader.module.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.soltedex.reader.module.music.data.SystemSetting;
import com.soltedex.reader.module.music.entity.Song;
import com.soltedex.reader.module.music.util.XmlUtil;

/**
 * 播放服务：播放 XmlUtil 列表中 SystemSetting 指定的歌曲，并广播 BROADCAST_ACTION，
 * int 附加项 flag（0 每秒进度，1 准备好，2 状态变化）、currentPosition、duration（毫秒）、playerState。
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final String BROADCAST_ACTION = "com.soltedex.reader.module.music.service.brocast";
	// 播放器状态: 0 未初始化, 1 准备中, 2 暂停, 3 播放中
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_PLAYING = 3;

	private final IBinder mBinder = new PlayerBinder();
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the service, the main
	 * thread, so progress ticks run there.
	 */
	private final Handler mHandler = new Handler();
	private MediaPlayer mPlayer;
	private int mState = STATE_IDLE;
	/**
	 * Start offset in milliseconds, read from settings and applied once in onPrepared.
	 */
	private int mStartPosition;

	private final Runnable mProgressTask = new Runnable() {
		@Override
		public void run() {
			sendPlayerBroadcast(0);
			// Reposts itself every 1000 ms until a pause, completion or release removes it.
			mHandler.postDelayed(this, 1000);
		}
	};

	public class PlayerBinder extends Binder {
		MediaPlayerService getService() {
			return MediaPlayerService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * 准备好后停在开始位置（暂停），由 pauseOrPlay 开始播放
	 */
	void initSongInfo() {
		// Releasing first means a repeated call replaces the old player and stops its progress
		// ticks.
		release();
		String[] playerInfo = new SystemSetting(this, false).getPlayerInfo();
		// For a stored value "1,3,15000,0,," this picks the song at list index 3 and later starts
		// at 15000 ms; a non-numeric item or an index outside the list throws here.
		Song song = XmlUtil.parseWebSongList(this).get(Integer.parseInt(playerInfo[SystemSetting.INFO_SONG_INDEX]));
		mStartPosition = Integer.parseInt(playerInfo[SystemSetting.INFO_POSITION]);
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			mPlayer.setDataSource(song.getNetUrl());
			mPlayer.prepareAsync();
			// The state becomes PREPARING only after prepareAsync returns; if setting the source
			// fails, release puts it back to IDLE.
			mState = STATE_PREPARING;
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A position of 0 means play from the beginning, so no seek is needed.
		if (mStartPosition > 0) {
			mp.seekTo(mStartPosition);
		}
		// The player is prepared but not started, so pauseOrPlay must be called before any sound
		// plays.
		mState = STATE_PAUSE;
		sendPlayerBroadcast(1);
	}

	void pauseOrPlay() {
		// In IDLE or PREPARING neither branch runs, but the flag 2 broadcast below still goes out
		// with the unchanged state.
		if (mState == STATE_PLAYING) {
			mPlayer.pause();
			mState = STATE_PAUSE;
			mHandler.removeCallbacks(mProgressTask);
		} else if (mState == STATE_PAUSE) {
			mPlayer.start();
			mState = STATE_PLAYING;
			// post runs the task at once, so the first progress broadcast goes out immediately and
			// then one follows every second.
			mHandler.post(mProgressTask);
		}
		sendPlayerBroadcast(2);
	}

	void seekTo(int millisecond) {
		// Ignored while idle or preparing, when mPlayer is null or not yet ready.
		if (mState == STATE_PAUSE || mState == STATE_PLAYING) {
			mPlayer.seekTo(millisecond);
		}
	}

	int getPlayerState() {
		return mState;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Returning to PAUSE lets the next pauseOrPlay call start playback again.
		mState = STATE_PAUSE;
		mHandler.removeCallbacks(mProgressTask);
		sendPlayerBroadcast(2);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		sendPlayerBroadcast(2);
		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
		// afterwards.
		return true;
	}

	void stop() {
		release();
		// stopSelf ends the started lifetime that the manager began with startService.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	private void release() {
		mHandler.removeCallbacks(mProgressTask);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mState = STATE_IDLE;
	}

	private void sendPlayerBroadcast(int flag) {
		Intent intent = new Intent(BROADCAST_ACTION);
		// Setting the package limits delivery to receivers in this app.
		intent.setPackage(getPackageName());
		intent.putExtra("flag", flag);
		intent.putExtra("playerState", mState);
		// After release mPlayer is null, so the broadcasts sent on error or stop report 0 for both
		// position and duration.
		intent.putExtra("currentPosition", mPlayer == null ? 0 : mPlayer.getCurrentPosition());
		intent.putExtra("duration", mPlayer == null ? 0 : mPlayer.getDuration());
		sendBroadcast(intent);
	}
}
