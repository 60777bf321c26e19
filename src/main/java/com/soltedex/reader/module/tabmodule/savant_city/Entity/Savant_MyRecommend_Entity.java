/*
 * Adds a recommendation's publish time, reason, publisher cover and status, all as strings, to the
 * inherited book attributes.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Entity;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;

public class Savant_MyRecommend_Entity extends Book_Attribute_Entity{

    public String PublishTime  ;
    public String RecommendReason  ;
    public String PublishUserCover  ;
    public String RecommendStatus  ;

}
