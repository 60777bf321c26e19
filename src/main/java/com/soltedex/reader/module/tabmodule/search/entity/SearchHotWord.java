/*
 * Hot-word response: a status code, a message and a serializable list of Data entries, each naming
 * a book with its class and id.
 */
package com.soltedex.reader.module.tabmodule.search.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHotWord implements Serializable {
    public int code;
    public String msg;
    public ArrayList<Data> data;

    public class Data implements Serializable {
        public String BookName;//书名
        public int BookClassId;
        public int BookId;
    }
}
