/*
 * Callbacks asking a drawer to refresh, move next or previous, or reset configuration.
 */
package com.soltedex.reader.module.read2.impl;

public interface RefreshDrawCallBack {

  void onRefresh();

  void next();

  void previous();

  void resetConfig();
}
