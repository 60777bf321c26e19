/*
 * Plain holder for a third-party account's open id, token and nickname.
 */
package com.soltedex.reader.module.txz.Logic.model;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ThirdUser_Entity extends BaseEntity {
	public String OpenId;
	public String Token;
	public String NickName;
}
