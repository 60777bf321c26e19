/*
 * Response wrapper whose public data field holds an ArrayList of FollowUserEntity items; data
 * stays null until assigned.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.FollowUserEntity;

import java.util.ArrayList;

/**
 * 
 * @ClassName: FollowListResponse
 * @Description: 关注/被关注人列表数据返回
 * 
 */
public class FollowListResponse extends BaseResponse {
	public ArrayList<FollowUserEntity> data;
}
