/*
 * Read-only holder for three string fields of a QQ login reply, exposed through getters; the
 * expiry in seconds stays a string, not a number.
 */
package com.soltedex.reader.module.txz.Logic.model;

import com.soltedex.reader.module.common.entity.BaseEntity;

/**
 * QQ 登录回调返回的 JSON：openid、access_token 与有效期（秒）
 */
public class QQLoginEntity extends BaseEntity {
	private String openid;
	private String access_token;
	private String expires_in;

	public String getOpenid() {
		return openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}
}
