/*
 * Holds one user's profile and tallies: name, role, cover, point totals and counts of reviews,
 * checks, scores, follows and recommendations.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class Savant_Info_Entity extends BaseEntity{

    public String UserName  ;
    public String UserRoleName  ;
    public int MyScoreNum  ;
    /**
     * UpGrade is kept as a String, not a number, unlike the other tallies.
     */
    public String UpGrade  ;
    public int MyFollowNum  ;
    public int TotalPoint  ;
    public int PerfectReviewNum  ;
    public String UserId  ;
    public int CheckSunccessNum  ;
    public int TopReviewNum  ;
    public int RecommendTimes  ;
    public int CheckNum  ;
    public int MyRecommendNum  ;
    public int CheckFailNum  ;
    public int BookReviewNum  ;
    public int CurrentPoint  ;
    public String UserCover  ;

}
