/*
 * Streams an audio chapter through MediaPlayer and keeps a seek bar, two time labels, a play
 * button and a stored resume position in step with it. playUrl starts async preparation.
 * onPrepared then seeks to the saved position, and the seek-complete callback starts playback. A
 * Timer thread checks once a second and posts to a Handler on the constructing thread, which
 * refreshes the views and writes the position to the play-time table. stop releases everything,
 * and the instance cannot play again after it.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.AudioBookPlayTimeTableManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 语音播放器
 *
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener,  
	MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {  
	public MediaPlayer mediaPlayer; // 媒体播放器  
	private SeekBar seekBar; // 拖动条
	private Timer mTimer = new Timer(); // 计时器
	/**
	 * Set when playback really starts after a prepare or a seek, and cleared by a new url, by
	 * seekTo and by completion; it gates both the progress ticks and completion handling.
	 */
	private boolean isStart = false;
	private TextView tvPlayingTime;
	private TextView tvAllTime;
	private ImageView ivPlay;
	public Activity mActivity;
	private String bookId;
	private String chapterId;
	/**
	 * seekTo is ignored unless playUrl has set the current url successfully.
	 */
	private boolean isSetPlayUrl = false;
	/**
	 * Static, so one completion callback is shared by every Player instance.
	 */
	public static OnPlayCompletion onPlayCompletion;
	/**
	 * Formats milliseconds as minutes and seconds in UTC, so no zone offset is added: 125000
	 * becomes "02:05".
	 */
	private SimpleDateFormat formatter;
	
	public Player(Activity activity, SeekBar seekBar, TextView tvPlayingTime,
			TextView tvAllTime, ImageView ivPlay) {  
		mActivity = activity;
		this.seekBar = seekBar;
		this.tvPlayingTime = tvPlayingTime;
		this.tvAllTime = tvAllTime;
		this.ivPlay = ivPlay;
        try {  
            mediaPlayer = new MediaPlayer();  
            // 设置播放器的Audiostream类型  
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置缓冲监听  
            mediaPlayer.setOnBufferingUpdateListener(this);
            // 设置播放监听  
            mediaPlayer.setOnPreparedListener(this);
            // 设计播放完成监听  
            mediaPlayer.setOnCompletionListener(this);
            formatter = new SimpleDateFormat("mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Every completed seek, including the one onPrepared issues, resumes playback and
            // re-enables progress ticks.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					mp.start();
					isStart = true;
				}
			});
            // Returning false lets MediaPlayer go on to call onCompletion after an error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e("mediaPlayer", "onError");
					return false;
				}
			});
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        // Ticks start immediately and repeat every 1000 ms until stop cancels the timer.
        mTimer.schedule(timerTask, 0, 1000);
	}  
	
	public boolean isPlaying() {
		 return mediaPlayer.isPlaying();  
	}
	
	/**
	 * Clearing isStart pauses progress ticks until the seek completes and sets it again.
	 */
	public void seekTo(int msec) throws IOException {
		if (isSetPlayUrl) {
			mediaPlayer.seekTo(msec);
			isStart = false;
		}
	}
	
	public void start() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {			
			mediaPlayer.start();
			ivPlay.setImageResource(R.drawable.img_audio_play);
		}
	}
	
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	/**
	 * 播放 
	 * @param url url地址
	 */
	public void playUrl(String url,String bookId, String chapterId) { 
		try {  
			isStart = false;
			isSetPlayUrl = false;
			ivPlay.setEnabled(false);
			this.bookId = bookId;
			this.chapterId = chapterId;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);// 设置数据源  
			mediaPlayer.prepareAsync();// 准备自动播放  
			// Reached only if setDataSource and prepareAsync did not throw; after a failure,
			// seekTo stays a no-op.
			isSetPlayUrl = true;
        } catch (IllegalArgumentException e) {  
            e.printStackTrace();  
        } catch (SecurityException e) {  
            e.printStackTrace();  
        } catch (IllegalStateException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }
    }  

	public void pause() {  
	    if (mediaPlayer != null && mediaPlayer.isPlaying()) {  
	        mediaPlayer.pause();
			ivPlay.setImageResource(R.drawable.img_audio_pause);
	    }  
	}  
	  
	public void stop() {  
	    // Shares the Player lock with the timer task, so a tick cannot run against a player that
	    // is being released.
	    synchronized (this) {
	    if (mediaPlayer != null) {
			ivPlay.setImageResource(R.drawable.img_audio_pause);
	        mediaPlayer.stop();  
	        mediaPlayer.release();
			if (null != handler) {
				handler.removeMessages(0);
				handler = null;
			}
			// A cancelled Timer cannot be rescheduled, so the instance is finished after this.
			mTimer.cancel();
			timerTask.cancel();
	        mediaPlayer=null;
	    }  
	    }
	}  

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("mediaPlayer", "onPrepared");
		tvAllTime.setText(formatter.format(mediaPlayer.getDuration()));
		ivPlay.setEnabled(true);
		isStart = true;
		ivPlay.setImageResource(R.drawable.img_audio_play);
		// 获取已记录的播放进度
		int time = AudioBookPlayTimeTableManager.getTime(bookId, chapterId, GlobalMethods.getUserId(mActivity));
		// A saved time within the last second counts as finished: with a 120000 ms duration, a
		// saved 119500 restarts from 0.
		if (time >= mediaPlayer.getDuration() - 1000) {
			mediaPlayer.seekTo(0);
		} else {
			mediaPlayer.seekTo(time);
		}
		start();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("mediaPlayer", "onCompletion");
		// Only a completion during started playback notifies the callback and moves the bar and
		// the label to the end position.
		if (isStart) {			
			isStart = false;
			onPlayCompletion.onPlayCompletionClick();
			ivPlay.setImageResource(R.drawable.img_audio_pause);
			int position = mediaPlayer.getCurrentPosition();  
			int duration = mediaPlayer.getDuration();
			tvPlayingTime.setText(formatter.format(mediaPlayer.getCurrentPosition()));
			if (duration > 0) {  
				// Scales the position to the bar's range: max 100, position 30000 and duration
				// 120000 give 25.
				long pos = seekBar.getMax() * position / duration;  
				seekBar.setProgress((int) pos);
			}
		}
	}

	/**
	 * The buffer percent (0 to 100) is set unscaled as secondary progress.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// 设置进度条缓冲  
		seekBar.setSecondaryProgress(percent);
	}
	
	TimerTask timerTask = new TimerTask() {  
		@Override  
		public void run() {  
			synchronized (Player.this) {
			if (mediaPlayer == null || handler == null) {
				return;
			}
			// No tick is sent while the user holds the seek bar, so the drag is not overwritten.
			if (mediaPlayer.isPlaying() && !seekBar.isPressed() && isStart) {  
				handler.sendEmptyMessage(0); // 发送消息  
			}  
			}
		}  
	};
	
	/**
	 * Created when Player is constructed, so its messages run on that thread's looper, where the
	 * views are updated.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {  
			int position = mediaPlayer.getCurrentPosition();  
			int duration = mediaPlayer.getDuration();
			tvPlayingTime.setText(formatter.format(mediaPlayer.getCurrentPosition()));
			if (duration > 0) {  
				long pos = seekBar.getMax() * position / duration;  
				seekBar.setProgress((int) pos);
				
				// 更新时间记录
				if (AudioBookPlayTimeTableManager.getChapterSize(bookId, chapterId, GlobalMethods.getUserId(mActivity)) == 0) {
					// The first tick for a chapter inserts a row, even at position 0. Later ticks
					// update the row only from 1000 ms on, so an early position never replaces a
					// stored one.
					AudioBookPlayTimeTableManager.insert(bookId, chapterId, GlobalMethods.getUserId(mActivity), position);
				} else {
					if (position >= 1000) {						
						AudioBookPlayTimeTableManager.updatePlayTime(bookId, chapterId, GlobalMethods.getUserId(mActivity), position);
					}
				}
			}
		}
	};
	
	public static void setMyPayLocalBack(OnPlayCompletion callback) {
		onPlayCompletion = callback;
	}
	
	/***
	 * 自定义完成播放
	 */
	public interface OnPlayCompletion {
		void onPlayCompletionClick();
	}

}
