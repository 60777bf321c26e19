/*
 * Holds the response data as an ArrayList of SageRCBookEntity, a concrete type rather than List,
 * in a public field.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SageRCBookEntity;

import java.util.ArrayList;

public class SageRCBookResponse extends BaseResponse {
    public ArrayList<SageRCBookEntity> data;
}
