/*
 * Data holder for one book list with owner fields, where both the favourite count and Type are
 * strings.
 */
package com.soltedex.reader.module.tabmodule.booklist.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class UserBooklistEntity extends BaseEntity {
	public String BookListId;
	public String ListName;
	public String Cover;
	public String NickName;
	public String UserId;
	public String FavNum; //收藏数
	public String Type;
}
