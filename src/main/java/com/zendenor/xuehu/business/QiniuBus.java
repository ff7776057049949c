/*
 * Uploads a local file to Qiniu storage. It first asks the server for an upload token, then puts
 * the file under a generated key and passes that key to the listener. The listener is reached only
 * through the upload completion handler, after a token response that carries data.
 */
package com.zendenor.xuehu.business;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.QiniuTokenResponseEntity;
import com.zendenor.xuehu.netinterface.QiniuAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.ShortTokenHelp;

import org.json.JSONObject;

import retrofit2.Response;

public class QiniuBus {

    public static void upload(final String uri, final QiniuFileType type, final QiniuUploadListener listener){
        QiniuAPI.getToken(new BaseCallBack<QiniuTokenResponseEntity>() {
            @Override
            public void onSuccess(Response<QiniuTokenResponseEntity> response) {
                QiniuTokenResponseEntity.Data data = response.body().getData();
                if(data != null){
                    // 设置了上传地址时（运行和测试时指向本机）用固定上传地址并始终表单上传
                    String upHost = System.getProperty("xuehu.uploadUrl");
                    UploadManager uploadManager = upHost == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                            .zone(new FixedZone(new ServiceAddress(upHost), new ServiceAddress(upHost))).putThreshhold(Integer.MAX_VALUE).build());
                    // The key is the type prefix, then a short token, then the extension taken
                    // from the last dot. For "/a/b.jpg" the extension is ".jpg". A uri without a
                    // dot throws here.
                    String key = type.value() + ShortTokenHelp.reverse_shorten() + uri.substring(uri.lastIndexOf("."));
                    String token = data.getToken();
                    uploadManager.put(uri, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    LogHelp.d("lyg",key);
                                    // info is not checked, so the listener receives the key
                                    // whatever outcome info reports.
                                    if(listener != null){
                                        listener.complete(key);
                                    }
                                }
                            }, null);
                }
            }

            @Override
            public void onFailure(StateException exception) {

            }
        });
    }

    /**
     * Receives the storage key under which the file was put.
     */
    public interface QiniuUploadListener{
        void complete(String key);
    }

}
