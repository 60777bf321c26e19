/*
 * Declares an empty class that has no fields or methods.
 */
package com.soltedex.reader.module.rankinglist.view;

public class SearchView {
}
