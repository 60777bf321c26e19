/*
 * Callback pair: refresh the UI, or signal that reading should start.
 */
package com.soltedex.reader.module.read2.impl;

public interface RefreshUICallBack {

  void onRefresh();

  void startReading();
}
