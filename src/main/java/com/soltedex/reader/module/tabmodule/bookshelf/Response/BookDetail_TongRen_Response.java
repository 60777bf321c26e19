/*
 * Response wrapper whose data sorts BookDetail_TongRen_Entity items into six separate lists, one
 * for each field of TongRen_Return_Entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TongRen_Entity;

import java.io.Serializable;
import java.util.List;

public class BookDetail_TongRen_Response extends  BaseResponse{
    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * response. All six lists start as null, so each one must be null-checked on its own.
     */
    public class TongRen_Return_Entity implements Serializable{
       public List<BookDetail_TongRen_Entity> YsWorksOfMusic;
       public List<BookDetail_TongRen_Entity> YsWorksOfCos;
       public List<BookDetail_TongRen_Entity> YsWorksOfIllu;
       public List<BookDetail_TongRen_Entity>  YsWorksOfVedio;
       public List<BookDetail_TongRen_Entity> YsWorksOfManual;
       public List<BookDetail_TongRen_Entity> YsWorksOfSet;
    }

    public TongRen_Return_Entity data;
}
