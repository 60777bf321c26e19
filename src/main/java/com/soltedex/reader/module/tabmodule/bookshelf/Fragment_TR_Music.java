/*
 * Plays one audio track on a book detail page and mirrors playback in a play button, seek bar and
 * time labels. initViews issues a MusicCommand and stores a Song in MusicPlaylist, then connects a
 * MusicPlayer whose onConnected callback starts playing. Progress, duration, buffering and state
 * arrive as broadcasts on the music service action and are applied by PlaybackReceiver. Periodic
 * progress is ignored while the user drags the seek bar, tracked by userSeeking. onDestroy stops,
 * disconnects and unregisters.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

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
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.music.command.MusicCommand;
import com.soltedex.reader.module.music.entity.Song;
import com.soltedex.reader.module.music.service.MusicPlayer;
import com.soltedex.reader.module.music.util.MusicPlaylist;
import com.soltedex.reader.module.music.util.TimeFormatter;

/**
 * 同人 - 音频
 */
@SuppressLint("InflateParams")
public class Fragment_TR_Music extends Fragment {
    /**
     * Loaded as the cover image.
     */
    private String musicUrl;
    /**
     * Becomes the Song path in startPlayback.
     */
    private String songTitle;

    private View rootView;

    private ImageButton playButton;

    private SeekBar progressBar;

    private TextView currentTimeText;

    private TextView durationText;

    private RoundImageView coverImage;

    private MusicPlayer musicPlayer;

    private PlaybackReceiver progressReceiver;

    /**
     * True between touch start and release on the seek bar, so flag-0 broadcasts do not move the
     * thumb under the finger.
     */
    private boolean userSeeking = false;

    private MusicPlayer.PlaybackListener playbackListener = new MusicPlayer.PlaybackListener() {

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnected() {
            // play is deferred until the player reports a connection.
            musicPlayer.play();
        }
    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_player_control_play:
                    // Clicks do nothing in state 0. After toggling, the state is read again: 3 or
                    // 4 shows the stop drawable, 2 the start drawable, and any other state leaves
                    // the button unchanged.
                    if (musicPlayer.getState() != 0) {
                        if (musicPlayer.getState() == 5) {
                        }
                        musicPlayer.togglePlayPause();
                        int state = musicPlayer.getState();
                        if (state == 3 || state == 4) {
                            playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
                        } else if (state == 2) {
                            playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 拖动seek，实时显示拖到的时间，并在松开后播放歌曲
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_player_playprogress) {
                userSeeking = false;
                // Progress is in the same units as the broadcast positions because the bar's max
                // is set to the broadcast duration.
                musicPlayer.seekTo(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_player_playprogress) {
                userSeeking = true;
                currentTimeText.setText(TimeFormatter.formatTime(seekBar.getProgress()));
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_player_playprogress && userSeeking) {
                currentTimeText.setText(TimeFormatter.formatTime(progress));
            }
        }
    };

    public static Fragment_TR_Music newInstance(String musicUrl, String songTitle) {

        Fragment_TR_Music fragment = new Fragment_TR_Music();

        fragment.musicUrl = musicUrl;
        fragment.songTitle = songTitle;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_detail_fragment_tongren_music, null);
            coverImage = (RoundImageView) rootView.findViewById(R.id.bookdetail_shuping_mucis_img);
            currentTimeText = (TextView) rootView.findViewById(R.id.tv_player_playing_time);
            durationText = (TextView) rootView.findViewById(R.id.tv_player_playering_duration);
            progressBar = (SeekBar) rootView.findViewById(R.id.sb_player_playprogress);
            playButton = (ImageButton) rootView.findViewById(R.id.ibtn_player_control_play);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        startPlayback();
        CommonHelper.loadImage(musicUrl, coverImage);
        playButton.setOnClickListener(playClickListener);
        progressBar.setOnSeekBarChangeListener(seekListener);
        // Placeholder max until the first broadcast supplies the duration.
        progressBar.setMax(100);
        progressReceiver = new PlaybackReceiver();
        getActivity().registerReceiver(progressReceiver, new IntentFilter("com.soltedex.reader.module.music.service.brocast"));
        musicPlayer = new MusicPlayer(getActivity());
        musicPlayer.setListener(playbackListener);
        musicPlayer.connect();
    }

    private void startPlayback() {
        // Passed unchanged to MusicCommand.
        String[] values = {"1", "0", "0", "0", "", ""};

        MusicCommand playCommand = new MusicCommand(getActivity(), true);
        playCommand.execute(values);

        // The playlist entry uses a fixed id, title and MIME type; only the path varies.
        Song songInfo = new Song();
        songInfo.setId(1);
        songInfo.setTitle("Play Music");
        songInfo.setMimeType("audio/mpeg");
        songInfo.setPath(songTitle);
        MusicPlaylist.setSong(songInfo);
    }

    /**
     * 更新seekBar与时间
     */
    private class PlaybackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents without a flag get -1 and match no branch.
            int caseId = intent.getIntExtra("flag", -1);

            // Flag 0 carries periodic progress and is dropped while the user drags.
            if (caseId == 0) {
                // service通知的播放进度
                if (!userSeeking) {
                    int currentPosition = intent.getIntExtra("currentPosition", 0);
                    int duration = intent.getIntExtra("duration", 0);
                    currentTimeText.setText(TimeFormatter.formatTime(currentPosition));
                    durationText.setText(TimeFormatter.formatTime(duration));
                    progressBar.setProgress(currentPosition);
                    progressBar.setMax(duration);
                }
            } else if (caseId == 1) {
                int duration = intent.getIntExtra("duration", 0);
                int currentPosition = intent.getIntExtra("currentPosition", 0);
                currentTimeText.setText(TimeFormatter.formatTime(currentPosition));
                durationText.setText(TimeFormatter.formatTime(duration));
                progressBar.setMax(duration);
                progressBar.setProgress(currentPosition);
                progressBar.setSecondaryProgress(0);
            } else if (caseId == 2) {
                int currentPosition = intent.getIntExtra("currentPosition", 0);
                int duration = intent.getIntExtra("duration", 0);
                int playerState = intent.getIntExtra("playerState", 0);
                if (playerState != 3 && playerState != 4) {
                    playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
                } else {
                    playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
                }
                progressBar.setMax(duration);
                progressBar.setProgress(currentPosition);
                currentTimeText.setText(TimeFormatter.formatTime(currentPosition));
                durationText.setText(TimeFormatter.formatTime(duration));
            } else if (caseId == 4) {
                // 加载的百分比乘以SeekBar最大值的百分之一得到缓冲条的刻度值
                int max = intent.getIntExtra("percent", 0) * (int) (progressBar.getMax() / 100F);
                progressBar.setSecondaryProgress(max);
            } else if (caseId == 3) {
                int state = musicPlayer.getState();
                if (state != 3 && state != 4) {
                    playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_start);
                } else {
                    playButton.setBackgroundResource(R.drawable.bookdetail_tongren_music_stop);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions are swallowed so super.onDestroy still runs.
        try {
            musicPlayer.stop();
            musicPlayer.disconnect();
            this.getActivity().unregisterReceiver(progressReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
