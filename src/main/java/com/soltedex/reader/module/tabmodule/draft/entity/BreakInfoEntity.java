/*
 * Pairs a Date string with an IsBreak string flag; neither is parsed, so the caller decides how to
 * read both.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BreakInfoEntity extends BaseEntity {

    private String Date;
    private String IsBreak;


    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getIsBreak() {
        return IsBreak;
    }

    public void setIsBreak(String IsBreak) {
        this.IsBreak = IsBreak;
    }
}
