/*
 * Maps between online and local book ids by dropping every "s" and, for local ids, appending one.
 */
package com.soltedex.reader.module.reader;

public class ShortHelper {

    public static String getLocalBookId(String onlineBookId){
        // Strips first, so the result ends in exactly one "s" even when the input already ends in
        // one, e.g. "12s" gives "12s".
        return getOnlineBookId(onlineBookId) + "s";
    }

    public static String getOnlineBookId(String localBookId){
        // Removes every lowercase "s" anywhere in the string, not only a trailing one.
        return localBookId.replace("s","");
    }

}
