/*
 * Adds a per-book theme count to the inherited book attributes for the hot-circle list.
 */
package com.soltedex.reader.module.tabmodule.community.Entity;

import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;

public class Society_HotCircle_Entity extends Book_Attribute_Entity{
    private static final long serialVersionUID = 1L;
    
    public int BookThemeNums;
}
