/*
 * Serializable callback for cache and download outcomes: successes pass a chapter content id,
 * failures a failure count.
 */
package com.soltedex.reader.module.read2.impl;

import java.io.Serializable;

public interface CacheFlagCallBack extends Serializable{
    /**缓存成功*/
    void cacheSuccess(int chapterContentId);

    void cacheFaile(int faileCount);

    void downloadSuccess(int chapterContentId);

    void downloadFaile(int faileCount);
}
