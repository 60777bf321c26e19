/*
 * Notified with the new width and height once a size change finishes.
 */
package com.soltedex.reader.module.read2.impl;

public interface SizeChangeListener {

    void changeFinish(int width, int height);
}
