/*
 * Groups one user's savant info, several counts and lists of savant and book review records into a
 * single object; the lists are null until filled.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.ArrayList;

public class Savant_Index_Entity extends BaseEntity{

    public int[] SavantNums;
    public boolean IsAddSavant;
    public Savant_Info_Entity SavantInfo;
    public int SavantNum;
    public int BookReviewCheckNum;
    public ArrayList<Savant_Info_Entity> Savantlist;
    public ArrayList<Savant_BookReview_Entity> BookReviewList;
    public int BookCheckNum;
}
