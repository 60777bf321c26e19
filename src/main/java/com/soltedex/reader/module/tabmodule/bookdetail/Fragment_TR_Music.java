/*
 * Plays one audio file from a URL inside the book detail page, with a round cover image, a play
 * button, a seek bar and time labels. On the first onCreateView, initView reads the cover and path
 * arguments, stores a one-song entry through SystemSetting and XmlUtil, wires the controls,
 * registers a broadcast receiver and starts and binds the player service through
 * MediaPlayerManager. The service reports progress, buffering and state back through broadcasts,
 * which MediaPlayerBroadcastReceiver turns into label, seek bar and button updates. isSeekDrag is
 * shared between the seek listener and the receiver so that progress broadcasts do not overwrite a
 * drag. onDestroy stops playback and releases the binding and the receiver.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.annotation.SuppressLint;
import android.app.Fragment;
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
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.music.data.SystemSetting;
import com.soltedex.reader.module.music.entity.Song;
import com.soltedex.reader.module.music.service.MediaPlayerManager;
import com.soltedex.reader.module.music.util.Common;
import com.soltedex.reader.module.music.util.XmlUtil;

@SuppressLint("InflateParams")
public class Fragment_TR_Music extends Fragment {

	private String mFileConvert;
	private String mFilePath;
	private View mView;
	private RoundImageView mRoundImg;
	private TextView tv_player_playing_time,tv_player_playering_duration;
	private SeekBar sb_player_playprogress;
	private ImageButton ibtn_player_control_play;
	private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver;
	private MediaPlayerManager mediaPlayerManager;

	/**
	 * The values go only into the arguments, which initView reads, so a fragment re-created from
	 * saved state gets them back too.
	 */
	public static Fragment_TR_Music newInstance(final String mFileConvert,
			final String mFilePath) {
		Fragment_TR_Music fragment = new Fragment_TR_Music();
		Bundle args = new Bundle();
		args.putString("convert", mFileConvert);
		args.putString("path", mFilePath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and everything initView sets up are built once per fragment instance; later
		// calls return the cached view, so the receiver and service binding are not set up twice.
		if (mView == null) {
			mView = inflater.inflate(
					R.layout.book_detail_fragment_tongren_music, null);
			mRoundImg = (RoundImageView) mView
					.findViewById(R.id.bookdetail_shuping_mucis_img);
			tv_player_playing_time = (TextView) mView
					.findViewById(R.id.tv_player_playing_time);
			tv_player_playering_duration = (TextView) mView.findViewById(R.id.tv_player_playering_duration);
			sb_player_playprogress = (SeekBar) mView
					.findViewById(R.id.sb_player_playprogress);
			ibtn_player_control_play = (ImageButton) mView
					.findViewById(R.id.ibtn_player_control_play);
			initView();
		}
		return mView;
	}
	
	/**
	 * Runs only after startAndBindService connects, so the manager asks for the song info once the
	 * service is there; a disconnection does nothing here.
	 */
	private MediaPlayerManager.ServiceConnectionListener mConnectionListener = new MediaPlayerManager.ServiceConnectionListener() {
		@Override
		public void onServiceConnected() {
			mediaPlayerManager.initPlayerMain_SongInfo();
		}
		@Override
		public void onServiceDisconnected() {
		}
	};

	@SuppressWarnings("deprecation")
	private void initView() {
		if (getArguments() != null) {
			mFileConvert = getArguments().getString("convert");
			mFilePath = getArguments().getString("path");
		}
		// setSongInfo must come after reading the arguments because it stores mFilePath as the
		// song URL, and the service is started only after the song is stored.
		setSongInfo();
		GlobalMethods.setImageView(mFileConvert, mRoundImg);
		ibtn_player_control_play.setOnClickListener(listener);
		sb_player_playprogress.setOnSeekBarChangeListener(seekBarChangeListener);
		// 100 is only the starting range; progress broadcasts replace it with the reported
		// duration, which is also the unit seekTo receives.
		sb_player_playprogress.setMax(100);
		mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver();
		// Broadcasts on this action drive the label, seek bar and button updates in the receiver
		// below; it is unregistered in onDestroy.
		getActivity().registerReceiver(mediaPlayerBroadcastReceiver,new IntentFilter("com.soltedex.reader.module.music.service.brocast"));
		mediaPlayerManager = new MediaPlayerManager(getActivity());
		mediaPlayerManager.setConnectionListener(mConnectionListener);
		mediaPlayerManager.startAndBindService();
	}
	
	private void setSongInfo() {
		String[] playerInfo = new String[] { "1", "0", "0", "0", "", "" };
		SystemSetting systemSetting = new SystemSetting(getActivity(), true);
		systemSetting.setPlayerInfo(playerInfo);
		// A one-entry song with a fixed id, name and MIME type; the only part that varies is the
		// network URL taken from the path argument.
		Song song = new Song();
		song.setId(1);
		song.setName("Play Music");
		song.setMimeType("audio/mpeg");
		song.setNetUrl(mFilePath);
		XmlUtil.setSongInfo(song);
	}
	
	@Override
	public void onDestroy() {
		// If initView never ran, the manager and receiver are null; any exception from these three
		// calls is dropped so super.onDestroy still runs.
		try {
			mediaPlayerManager.stop();
			mediaPlayerManager.unbindService();
			getActivity().unregisterReceiver(mediaPlayerBroadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; while set, periodic progress
	 * broadcasts leave the seek bar and time label to the user's drag.
	 */
	private boolean isSeekDrag = false;
	// 播放器状态: 0 未初始化, 2 暂停, 3/4 播放中
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ibtn_player_control_play) {
				// Before initialisation the button does nothing. After pauseOrPlayer the state is
				// read again to choose the drawable, and any state other than 2, 3 or 4 leaves the
				// image unchanged.
				if (mediaPlayerManager.getPlayerState() == 0)return;
				mediaPlayerManager.getPlayerState();
				mediaPlayerManager.pauseOrPlayer();
				int playerState = mediaPlayerManager.getPlayerState();
				if(playerState == 3 || playerState == 4) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
				}else if(playerState == 2) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
				}
			} 
		}
	};
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar sb) {
			int id = sb.getId();
			if (id == R.id.sb_player_playprogress) {
				isSeekDrag = false;
				// Seeks to the thumb position, in the same units as the max set from the broadcast
				// duration.
				mediaPlayerManager.seekTo(sb.getProgress());
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar sb) {
			int id = sb.getId();
			if (id == R.id.sb_player_playprogress) {
				isSeekDrag = true;
				// Shows the time under the thumb as soon as the drag begins, before any move
				// arrives.
				tv_player_playing_time.setText(Common.formatSecondTime(sb.getProgress()));
			}
		}
		@Override
		public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
			int id = sb.getId();
			// Outside a drag, progress set by the receiver does not touch the label here; the
			// receiver sets the label itself.
			if (id == R.id.sb_player_playprogress && isSeekDrag)
				tv_player_playing_time.setText(Common.formatSecondTime(progress));
		}
	};
	
	private class MediaPlayerBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Flag 0 is periodic progress and is skipped during a drag. Flag 1 also clears the
			// secondary progress. Flag 2 also sets the play button from playerState, flag 4 the
			// buffered part and flag 3 the button from the service's state. Other flags are ignored.
			int flag = intent.getIntExtra("flag", -1);
			if (flag == 0) {
				if (!isSeekDrag) {
					int currentPosition = intent.getIntExtra("currentPosition",0);
					int duration = intent.getIntExtra("duration", 0);
					tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
					tv_player_playering_duration.setText(Common.formatSecondTime(duration));
					sb_player_playprogress.setProgress(currentPosition);
					sb_player_playprogress.setMax(duration);
				}
			} else if (flag == 1) {
				int duration = intent.getIntExtra("duration", 0);
				int currentPosition = intent.getIntExtra("currentPosition", 0);
				tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
				tv_player_playering_duration.setText(Common.formatSecondTime(duration));
				sb_player_playprogress.setMax(duration);
				sb_player_playprogress.setProgress(currentPosition);
				sb_player_playprogress.setSecondaryProgress(0);
			} else if (flag == 2) {
				int currentPosition = intent.getIntExtra("currentPosition",0);
				int duration = intent.getIntExtra("duration", 0);
				
				int playerState = intent.getIntExtra("playerState",0);
				if(playerState == 3 || playerState == 4) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
				}else{
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
				}
				sb_player_playprogress.setMax(duration);
				sb_player_playprogress.setProgress(currentPosition);
				// 更新播放当前时间
				tv_player_playing_time.setText(Common.formatSecondTime(currentPosition));
				tv_player_playering_duration.setText(Common.formatSecondTime(duration));
			} else if (flag == 4) {
				// 更新当前缓冲百分比
				int percent = intent.getIntExtra("percent", 0);
				// The max is divided by 100 and truncated before multiplying: a max of 250 gives
				// 2.5, cast to 2, so 50 percent becomes 100.
				int value = (int) (sb_player_playprogress.getMax() / 100.0f) * percent;
				sb_player_playprogress.setSecondaryProgress(value);

			} else if (flag == 3) {
				// This flag carries no state extra, so the state is read from the manager
				// directly.
				int playerState1 = mediaPlayerManager.getPlayerState();
				if(playerState1 == 3 || playerState1 == 4) {
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
				}else{
					ibtn_player_control_play.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
				}
			}

		}
	}
	
}
