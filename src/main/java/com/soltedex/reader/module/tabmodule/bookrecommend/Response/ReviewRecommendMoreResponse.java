/*
 * Holds a list of SavantEvaluateBannerEntity items in data. getData returns that same list object,
 * which stays null until setData or some other code sets it.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;

import java.util.List;

/**
 * 评书
 */
public class ReviewRecommendMoreResponse extends BaseResponse{

    private List<SavantEvaluateBannerEntity> data;

    public List<SavantEvaluateBannerEntity> getData() {
        return data;
    }

    public void setData(List<SavantEvaluateBannerEntity> data) {
        this.data = data;
    }
}
