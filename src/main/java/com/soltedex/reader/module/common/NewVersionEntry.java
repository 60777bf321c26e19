/*
 * Serializable form of a version-check reply: a code and message plus a nested Data describing the
 * new version.
 */
package com.soltedex.reader.module.common;

import java.io.Serializable;

public class NewVersionEntry implements Serializable {

    /**
     * A fixed string key for storing or passing this object.
     */
    public static final String KEY = "NewVersionEntry";
    private static final long serialVersionUID = 1L;

    public class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public int versionCode;
        public String versionName;
        public long updateTime;
        public int size;
        public String updateContent;
        public int isForceUpdate;

    }

    public int code;
    public String msg;

    public Data data;


}
