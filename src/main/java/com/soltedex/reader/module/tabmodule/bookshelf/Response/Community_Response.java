/*
 * Response wrapper whose data is a bare ArrayList of Disscusion_Attribute_Entity, without the
 * counts that BookDetail_Community_Response carries.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Response;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.ArrayList;

public class Community_Response extends BaseResponse {
      public ArrayList<Disscusion_Attribute_Entity> data;
}
