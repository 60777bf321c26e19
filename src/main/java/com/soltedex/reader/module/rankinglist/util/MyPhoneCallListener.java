/*
 * Forwards every telephony call-state change, whatever the state, to one optional callback;
 * nothing is forwarded while no callback is set.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.telephony.PhoneStateListener;

public class MyPhoneCallListener extends PhoneStateListener {

	protected CallListener listener;
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (listener != null) {
			listener.onCallRinging(state);
		}
        super.onCallStateChanged(state, incomingNumber);
	}
	
	public void setCallListener(CallListener callListener) {
		listener = callListener;
	}
	
	/**
	 * Receives the raw state value, not only ringing events.
	 */
	public interface CallListener {
		void onCallRinging(int state);
	}

}
