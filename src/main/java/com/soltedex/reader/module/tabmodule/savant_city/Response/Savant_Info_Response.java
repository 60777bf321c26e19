/*
 * Response body whose data holds, inside a nested BaseEntity type, the list Savantlist of
 * Savant_Info_Entity items; Savant_Entity_Response carries a single one of the same entity.
 */
package com.soltedex.reader.module.tabmodule.savant_city.Response;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;

import java.util.ArrayList;

public class Savant_Info_Response extends BaseResponse {
	public Savant_Info_data data;

	public class Savant_Info_data extends BaseEntity {
		public ArrayList<Savant_Info_Entity> Savantlist;
	}

}
