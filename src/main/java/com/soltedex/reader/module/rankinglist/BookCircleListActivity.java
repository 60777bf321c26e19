/*
 * An empty placeholder class with no fields, methods or behaviour.
 */
package com.soltedex.reader.module.rankinglist;

public class BookCircleListActivity {
}
