/*
 * Tracks, as a singleton set, the chapter ids currently being loaded from local storage: callers
 * add an id when a load starts, query it with isLoadingLocal, and delete it when done, and isEmpty
 * tells whether any load is still recorded.
 */
package com.soltedex.reader.module.reader.manager;

import java.util.HashMap;

public class LocalManager {
    private static LocalManager INSTANCE;
    private HashMap<String, String> mLocalChapters = new HashMap<>();

    private LocalManager() {
    }

    public static final LocalManager getLocalManager() {
        if (INSTANCE == null) {
            synchronized (LocalManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalManager();
                }
            }
        }
        return INSTANCE;
    }

    public void addLoadingLocalRecord(String chapterId) {
        mLocalChapters.put(chapterId, chapterId);
    }

    public boolean isLoadingLocal(String chapterId) {
        return (mLocalChapters.get(chapterId) != null);
    }

    public void deleteLoadingLocalRecord(String chapterId) {
        mLocalChapters.remove(chapterId);
    }

    public boolean isEmpty() {
        return (mLocalChapters.size() == 0);
    }
}
