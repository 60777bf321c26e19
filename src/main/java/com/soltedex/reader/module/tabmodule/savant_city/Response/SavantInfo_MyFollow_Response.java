/*
 * Response body whose data field is directly a list of Personal_Follow_Entity items from the
 * person module, with no wrapper object.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_Follow_Entity;

import java.util.ArrayList;

public class SavantInfo_MyFollow_Response extends BaseResponse{
    public ArrayList<Personal_Follow_Entity> data;
}
