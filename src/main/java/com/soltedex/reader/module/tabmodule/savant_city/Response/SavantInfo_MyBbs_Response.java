/*
 * Response body whose data field is directly a list of Society_JG_TieZi_Entity items from the
 * community module, with no wrapper object.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;

import java.util.ArrayList;

public class SavantInfo_MyBbs_Response extends BaseResponse{
    public ArrayList<Society_JG_TieZi_Entity> data;
}
