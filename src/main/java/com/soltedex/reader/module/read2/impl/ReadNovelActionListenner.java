/*
 * Callbacks for turning pages and for a tucao at a given position and line.
 */
package com.soltedex.reader.module.read2.impl;

public interface ReadNovelActionListenner {

    void tucao(int position, int lineNumber);

    boolean nextPage();
    boolean previousPage();
}
