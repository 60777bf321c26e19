/*
 * Plays one audio url inside the fan-work detail page through MediaPlayerManager and a bound music
 * service. initView stores the song through SystemSetting and XmlUtil, registers a broadcast
 * receiver and binds the service. Once the service is connected, the manager loads the stored song
 * info. Broadcasts on the registered action drive the time labels, seek bar and play button, while
 * taps and seeks go back through the manager. onStop unbinds and stops playback, and a later
 * onStart repeats the setup.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.CommonFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.music.data.SystemSetting;
import com.soltedex.reader.module.music.entity.Song;
import com.soltedex.reader.module.music.service.MediaPlayerManager;
import com.soltedex.reader.module.music.util.Common;
import com.soltedex.reader.module.music.util.XmlUtil;

@SuppressLint("InflateParams")
public class BookDetail_TongRen_fragment_music extends CommonFragment{
	private View mView;
	private RoundImageView mRoundImg;
	/**
	 * Cover image url and audio url, read from the arguments in initView.
	 */
	private String mFileConvert,mFilePath;
	//音乐
	private TextView tv_player_playing_time, tv_player_playering_duration;
	private SeekBar sb_player_playprogress;
	private ImageButton ibtn_player_control_play;
	/**
	 * Created in initView and null until the view is first built, which is why onStart checks it.
	 */
	private MediaPlayerManager mediaPlayerManager;
	private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver;
	
	/**
	 * 构造. Both urls are kept in the arguments, so a fragment re-created by the system has them too.
	 * @param m_FileConvert 
	 * @param m_FilePath 
	 */
	public static BookDetail_TongRen_fragment_music newInstance(String m_FileConvert, String m_FilePath){
		BookDetail_TongRen_fragment_music fragment = new BookDetail_TongRen_fragment_music();
		Bundle args = new Bundle();
		args.putString("convert", m_FileConvert);
		args.putString("path", m_FilePath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and cached, so initView, with its receiver and service setup,
		// runs only on the first onCreateView.
		if(mView==null){
			mView = inflater.inflate(R.layout.book_detail_fragment_tongren_music, null);
			mRoundImg = (RoundImageView) mView.findViewById(R.id.bookdetail_shuping_mucis_img);
			//音乐
			tv_player_playing_time = (TextView) mView.findViewById(R.id.tv_player_playing_time);
			tv_player_playering_duration = (TextView) mView.findViewById(R.id.tv_player_playering_duration);
			sb_player_playprogress = (SeekBar) mView.findViewById(R.id.sb_player_playprogress);
			ibtn_player_control_play = (ImageButton) mView.findViewById(R.id.ibtn_player_control_play);
			initView();
		}
		return mView;
	}
	
	private void initView() {
		if (getArguments() != null) {
			mFileConvert = getArguments().getString("convert");
			mFilePath = getArguments().getString("path");
		}
		// setSongInfo runs before startAndBindService, so the song is already stored when the
		// connection callback asks the manager to load song info.
		setSongInfo();
		GlobalMethods.setImageView(mFileConvert, mRoundImg);
		ibtn_player_control_play.setOnClickListener(listener);
		sb_player_playprogress.setOnSeekBarChangeListener(seekBarChangeListener);
		// 100 is only a starting max. Broadcasts later replace it with the reported duration.
		sb_player_playprogress.setMax(100);
		
		mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver();
		getActivity().registerReceiver(mediaPlayerBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.music.service.brocast"));
		mediaPlayerManager = new MediaPlayerManager(getActivity());
		mediaPlayerManager.setConnectionListener(mConnectionListener );
		mediaPlayerManager.startAndBindService();
	}

	private void setSongInfo(){
		// Fixed player-info values passed to SystemSetting as they stand. The song entry below has
		// id 1 and the audio url as its net url.
		String[] playerInfo = new String[] { "1", "0", "0", "0", "", "" };
		new SystemSetting(getActivity(),true).setPlayerInfo(playerInfo);
		Song t_Song = new Song();
    	t_Song.setId(1);
    	t_Song.setName("Play Music");
    	t_Song.setMimeType("audio/mpeg");
    	t_Song.setNetUrl(mFilePath);
    	XmlUtil.setSongInfo(t_Song);
    	
	}
	
	/**
	 * A disconnect is ignored. On connect, the manager loads the song info stored by setSongInfo.
	 */
	private MediaPlayerManager.ServiceConnectionListener mConnectionListener = new MediaPlayerManager.ServiceConnectionListener() {
		@Override
		public void onServiceDisconnected() {
		}
		@Override
		public void onServiceConnected() { 
			mediaPlayerManager.initPlayerMain_SongInfo();
		}
	};
	
	/**
	 * 音频监听器
	 *
	 */
	private class MediaPlayerBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// flag picks the kind of update. When the extra is missing it is -1, which matches no
			// branch and changes nothing.
			int flag = intent.getIntExtra("flag",-1);
			int duration,currentPosition,playerState;
			// Flag 0 is a progress tick. It is skipped while the user drags the thumb, so the
			// thumb does not jump back.
			if (flag == 0) { 
				if(!isSeekDrag){
					currentPosition = intent.getIntExtra("currentPosition",0);
					duration = intent.getIntExtra("duration", 0);
					tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
					tv_player_playering_duration.setText(Common.formatSecondTime(duration));
					sb_player_playprogress.setProgress(currentPosition);
					sb_player_playprogress.setMax(duration);
				}
			} else if (flag == 1) {
				// Flag 1 resets the bar to the reported position and duration and clears the
				// buffered part.
				duration = intent.getIntExtra("duration",0);
				currentPosition = intent.getIntExtra("currentPosition",0);
				tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
				tv_player_playering_duration.setText(Common.formatSecondTime(duration));
				sb_player_playprogress.setMax(duration);
				sb_player_playprogress.setProgress(currentPosition);
				sb_player_playprogress.setSecondaryProgress(0);
			} else if (flag == 2) {
				// Flag 2 also sets the button from the reported state: 3 or 4 shows the stop
				// image, and any other value shows the start image.
				currentPosition = intent.getIntExtra("currentPosition", 0);
				duration = intent.getIntExtra("duration", 0);
				playerState = intent.getIntExtra("playerState", 0);
				if (playerState == 3
						|| playerState == 4) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
				} else {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
				}
				sb_player_playprogress.setMax(duration);
				sb_player_playprogress.setProgress(currentPosition);
				tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
				tv_player_playering_duration.setText(Common.formatSecondTime(duration));
				
			} else if (flag == 4) {
				// Flag 4 scales the buffered percent to the bar's max. With max 100 the factor is
				// 1; with max 200000 it is 2000, so 50 becomes 100000.
				int percent = intent.getIntExtra("percent", 0);
				percent *= (int) (sb_player_playprogress.getMax() / 100f);
				sb_player_playprogress.setSecondaryProgress(percent);
			} else if (flag == 3) {
				// Flag 3 carries no state, so the state is read from the manager.
				int playerState1 = mediaPlayerManager.getPlayerState();
				if (playerState1 == 3 || playerState1 == 4) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
				} else {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
				}
			}
		}
		
	};
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_player_control_play: {
				// State 0 ignores the tap. Otherwise the play state toggles and the button image
				// follows the new state, staying unchanged for any state other than 2, 3 and 4.
				if(mediaPlayerManager.getPlayerState()!= 0){
					if(mediaPlayerManager.getPlayerState()==5){
					}
					mediaPlayerManager.pauseOrPlayer();
					int state = mediaPlayerManager.getPlayerState() ;
				    if (state == 3|| state == 4) {
						ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
					} else if (state == 2) {
						ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
					}
				}
			}
				break;
			}
		}
	};
	
	
	/**
	 * True from the start to the end of a drag. Flag 0 broadcasts leave the bar alone meanwhile.
	 */
	private boolean isSeekDrag = false; 
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (seekBar.getId() == R.id.sb_player_playprogress) {
				isSeekDrag = false;
				// Seeks only on release, to the thumb's position. That position is in the same
				// units as the broadcast duration, because the max was set to it.
				mediaPlayerManager.seekTo(seekBar.getProgress());
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(seekBar.getId() == R.id.sb_player_playprogress){
				isSeekDrag = true;
				tv_player_playing_time.setText(Common.formatSecondTime(seekBar.getProgress()));
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// During a drag, the label follows the thumb instead of the playback position.
			if (seekBar.getId() == R.id.sb_player_playprogress && isSeekDrag) {
				tv_player_playing_time.setText(Common.formatSecondTime(progress));
			}
		}
		
	};
	
	/**
	 * Set by onStop so that only an onStart after a stop repeats the setup. The first onStart
	 * finds it false, because initView has already done that work.
	 */
	private boolean mStopped = false;

	@Override
	public void onStart() {
		super.onStart();
		if (mStopped && mediaPlayerManager != null) {
			mStopped = false;
			setSongInfo();
			getActivity().registerReceiver(mediaPlayerBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.music.service.brocast"));
			mediaPlayerManager.startAndBindService();
		}
	}

	@Override
	public void onStop() {
		mStopped = true;
		// Unbinds, unregisters and stops, in that order. Any exception is swallowed, and one
		// thrown early skips the later steps.
		try {
			mediaPlayerManager.unbindService();
			getActivity().unregisterReceiver(mediaPlayerBroadcastReceiver);
			mediaPlayerManager.stop();
		} catch (Exception e) { 
		}
		super.onStop();
	}
}
