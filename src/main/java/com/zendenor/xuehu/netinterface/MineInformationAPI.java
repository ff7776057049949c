/*
 * Saves the user's profile by posting eight string fields (head image URL, nickname, sex, province
 * and city ids, company, department and duty) through MineInformationService, and reports the
 * outcome asynchronously to a BaseCallBack.
 */
package com.zendenor.xuehu.netinterface;

import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.netinterface.retrofit.MineInformationService;

import retrofit2.Call;

public class MineInformationAPI {
    public static void get(String headUrl,
                           String nickname,
                           String sex,
                           String provinceId,
                           String cityId,
                           String company,
                           String department,
                           String duty,
                           BaseCallBack<BaseResponseEntity> callBack) {
        MineInformationService service = BaseRetrofit.getInstance().create(MineInformationService.class);
        // Arguments go in the same order as the parameters. Because all of them are strings,
        // swapping two here would still compile but would send a value under the wrong field.
        Call<BaseResponseEntity> call = service.saveInformation(
                headUrl, nickname, sex, provinceId, cityId, company, department, duty);
        call.enqueue(callBack);
    }
}
