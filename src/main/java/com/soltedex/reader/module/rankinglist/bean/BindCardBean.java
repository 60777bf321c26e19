/*
 * Response type that adds no field to BaseResponse; its nested Data is empty.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

public class BindCardBean extends BaseResponse{

    public class Data{

    }
}
