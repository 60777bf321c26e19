/*
 * Data holder for one entry of a book-list listing: id, name, cover, owner nickname and id,
 * favourite count kept as a string, list type and an int IsOfficial; toString prints every field.
 */
package com.soltedex.reader.module.tabmodule.booklist.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BooklistEntity extends BaseEntity {
	public String BookListId;
	public String ListName;
	public String Cover;
	public String NickName;
	public String UserId;
	public String FavNum; //收藏数
	public String ListType;
	public int IsOfficial;

	@Override
	public String toString() {
		return "UserBooklistEntity{" +
				"BookListId='" + BookListId + '\'' +
				", ListName='" + ListName + '\'' +
				", Cover='" + Cover + '\'' +
				", NickName='" + NickName + '\'' +
				", UserId='" + UserId + '\'' +
				", FavNum='" + FavNum + '\'' +
				", ListType='" + ListType + '\'' +
				", IsOfficial=" + IsOfficial +
				'}';
	}
}
