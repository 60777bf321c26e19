/*
 * Gives a page control of MediaPlayerService. startAndBindService starts the service and binds to
 * it, the connection callback stores the service and notifies the listener, and each control call
 * reaches the service only while connected. Before the connection, or after unbind or disconnect,
 * control calls do nothing and getPlayerState reports STATE_IDLE.
 */
package com.soltedex.reader.module.music.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 页面一侧的播放器：启动并绑定 MediaPlayerService，把操作转给它
 */
public class MediaPlayerManager {

	public interface ServiceConnectionListener {
		void onServiceConnected();

		void onServiceDisconnected();
	}

	private final Context mContext;
	private MediaPlayerService mService;
	private ServiceConnectionListener mConnectionListener;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mService = ((MediaPlayerService.PlayerBinder) binder).getService();
			if (mConnectionListener != null) {
				mConnectionListener.onServiceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			if (mConnectionListener != null) {
				mConnectionListener.onServiceDisconnected();
			}
		}
	};

	public MediaPlayerManager(Context context) {
		mContext = context;
	}

	public void setConnectionListener(ServiceConnectionListener listener) {
		mConnectionListener = listener;
	}

	public void startAndBindService() {
		Intent intent = new Intent(mContext, MediaPlayerService.class);
		// The service is started as well as bound, so it keeps running after unbindService until
		// stop makes it call stopSelf.
		mContext.startService(intent);
		mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindService() {
		mContext.unbindService(mConnection);
		// Cleared here because onServiceDisconnected is not called on a normal unbind.
		mService = null;
	}

	public void initPlayerMain_SongInfo() {
		if (mService != null) {
			mService.initSongInfo();
		}
	}

	public void pauseOrPlayer() {
		if (mService != null) {
			mService.pauseOrPlay();
		}
	}

	public void seekTo(int millisecond) {
		if (mService != null) {
			mService.seekTo(millisecond);
		}
	}

	public void stop() {
		if (mService != null) {
			mService.stop();
		}
	}

	public int getPlayerState() {
		return mService == null ? MediaPlayerService.STATE_IDLE : mService.getPlayerState();
	}
}
