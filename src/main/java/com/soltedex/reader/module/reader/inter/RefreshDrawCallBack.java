/*
 * Declares four no-argument callbacks: previous, next, resetConfig and onRefresh.
 */
package com.soltedex.reader.module.reader.inter;

public interface RefreshDrawCallBack {

    public void previous();

    public void next();

    public void resetConfig();

    public void onRefresh();
}
