/*
 * Keeps the response payload as an untyped Gson JsonElement, so a caller can inspect it and
 * deserialize it into the right element type afterwards.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.google.gson.JsonElement;
import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 推荐更多：data 的元素类型随推荐类型而变（书籍、评书或心作），
 * 由调用方按类型再次解析（保留原始 JSON，数组也不丢）。
 */
public class RecommendMoreObjectResponse extends BaseResponse{

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
