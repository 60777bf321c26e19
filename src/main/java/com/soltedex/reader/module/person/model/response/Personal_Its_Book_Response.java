/*
 * Response wrapper whose public data field holds a single Personal_Its_Book_Resonse_Entity rather
 * than a list.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Its_Book_Resonse_Entity;

/**
 * 作者曾写的书
 */
public class Personal_Its_Book_Response extends BaseResponse {
	
	public Personal_Its_Book_Resonse_Entity data;
	
}
