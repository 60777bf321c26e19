/*
 * Callbacks that report per-chapter download results and per-book cache results, each keyed by an
 * integer id.
 */
package com.soltedex.reader.module.read2.inter;

import java.io.Serializable;

public interface CacheCallBack extends Serializable {

    void downloadSuccess(int chapterId);

    void downloadFail(int chapterId);

    void cacheSuccess(int bookId);

    void cacheFail(int bookId);
}
