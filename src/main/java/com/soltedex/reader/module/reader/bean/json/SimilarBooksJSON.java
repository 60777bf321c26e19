/*
 * Holds a list of book records, each with name, cover, ids, author details, class, description,
 * last update time, an int BookState and an IsEunuch flag.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SimilarBooksJSON extends BaseResponse {

    public ArrayList<Book> data;

    public class Book implements Serializable {

        public String LastUpdateTime;

        public String BookName;

        public String BookCover;

        public String BookId;

        public int BookState;

        public String AuthorAvatar;

        public boolean IsEunuch;

        public String AuthorName;

        public String NewBookClassId;

        public String BookClass;

        public String BookDesc;

        public String AuthorId;
    }
}
