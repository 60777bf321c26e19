/*
 * Response wrapper whose public data field holds a list of ReplyBean items.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.ReplyBean;

import java.util.List;

public class ReplysResponse extends BaseResponse {
	public List<ReplyBean> data;
}
