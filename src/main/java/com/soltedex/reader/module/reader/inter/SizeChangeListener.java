/*
 * Declares one callback, changeFinish, that receives a width and height.
 */
package com.soltedex.reader.module.reader.inter;

public interface SizeChangeListener {

    public void changeFinish( int w,  int h);
}
