/*
 * Declares an empty interface with no methods.
 */
package com.soltedex.reader.module.reader;

public interface FragmentCallBack {
}
