/*
 * Response wrapper whose public data field holds a list of Personal_MyTopic_Entity items, null
 * until assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_MyTopic_Entity;

import java.util.List;

public class Personal_MyTopicList_Response extends BaseResponse {

	public List<Personal_MyTopic_Entity> data;
}
