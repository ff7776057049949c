/*
 * Course item, a BaseCourseVM, that carries the banner list of
 * ShowFragmentResponseEntity.Data.BannerEntity; the setter keeps the caller's list reference
 * uncopied.
 */
package com.zendenor.xuehu.model;

import com.zendenor.xuehu.model.response.ShowFragmentResponseEntity;
import com.zendenor.xuehu.viewmodel.BaseCourseVM;

import java.util.List;

public class CourseBannerEntity extends BaseCourseVM{
    private List<ShowFragmentResponseEntity.Data.BannerEntity> banner;

    public List<ShowFragmentResponseEntity.Data.BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<ShowFragmentResponseEntity.Data.BannerEntity> banner) {
        this.banner = banner;
    }
}
