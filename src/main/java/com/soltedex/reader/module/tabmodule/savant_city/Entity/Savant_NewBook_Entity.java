/*
 * Describes a new book with its author, category and text fields, plus its check time, advice,
 * result and state.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Savant_NewBook_Entity extends BaseEntity{

    public String BookExample  ;
    public String BookCategory  ;
    public String CreateTime  ;
    public String BookId  ;
    public String BookAuthorName  ;
    public String BookDesc  ;
    public String NewBookClassId  ;
    public String BookAuthorAvator  ;
    public String BookName  ;
    public String NoteForMobile  ;
    public String CheckTime  ;
    /**
     * The three check codes are ints that default to 0 when unset.
     */
    public int CheckAdvice  ;
    public int CheckResult  ;
    public int CheckState  ;


}
