/*
 * Response wrapper whose public data field holds a list of Personal_ContactList_Entity items and
 * is read and written directly.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;

import java.util.List;

/**
 * @ClassName:个人中心通讯录列表
 */
public class Personal_Contacts_Response extends BaseResponse {

	public List<Personal_ContactList_Entity> data;
}
