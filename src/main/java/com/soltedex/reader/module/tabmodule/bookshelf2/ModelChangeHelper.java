/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

public class ModelChangeHelper {
}
