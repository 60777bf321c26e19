/*
 * A named category entry with a parent id and a sort position, filled in by its only constructor.
 */
package com.soltedex.reader.module.tabmodule.community.Entity;

public class Society_JG_Type_Entity{

	
	public Society_JG_Type_Entity(int parentId,int sortId,String name)
	{
		this.ParentId = parentId;
		this.Name = name;
		this.SortId = sortId;
	}
	
	public int SortId;
	public int ParentId;
	public String Name;
	
}
