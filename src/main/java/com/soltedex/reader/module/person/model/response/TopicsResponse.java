/*
 * Response wrapper whose public data field holds a list of TopicBean items.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.TopicBean;

import java.util.List;

public class TopicsResponse extends BaseResponse {
	public List<TopicBean> data;
}
