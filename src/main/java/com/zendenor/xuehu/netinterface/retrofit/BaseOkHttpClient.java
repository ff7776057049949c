/*
 * Builds an OkHttpClient with a single interceptor that rewrites each request URL before sending
 * it. When Config.isEncode is set, the caller's query parameters are URL-encoded into one string,
 * joined with a timed user signature, XXTEA-encrypted with the app secret and HMAC-signed. The
 * result then replaces all the original parameters as paras and sign. The appId, ct, v, ch and cv
 * parameters are appended in both modes, and the user's token and id are added in the clear only
 * when encoding is off. The response body is read fully and rebuilt so that later consumers can
 * still read it.
 */
package com.zendenor.xuehu.netinterface.retrofit;

import android.net.Uri;
import android.text.TextUtils;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.Hmac;
import com.zendenor.xuehu.XXTEA;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.StringHelp;

import java.io.IOException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功能：OkHttpClient的基类
 *     给Request添加用户Token，版本号,appid等公共参数，并按配置加密请求参数
 */
public class BaseOkHttpClient {
    /**
     * Each call builds and returns a new client; nothing is cached here.
     */
    public static OkHttpClient getInstance() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                HttpUrl originalHttpUrl = originalRequest.url();
                // The builder starts from the original URL. Encoding runs first, so paras and sign
                // are computed only from the caller's own parameters, and the common parameters
                // appended afterwards stay unencrypted.
                HttpUrl.Builder builder = originalHttpUrl.newBuilder();
                //加密处理Paras
                BaseOkHttpClient.EncodeParas(originalHttpUrl, builder);
                //添加公共参数（appId，ct，v，ch，cv）
                BaseOkHttpClient.addCommonParas(builder);

                HttpUrl url = builder.build();

                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .url(url)
                        .method(originalRequest.method(), originalRequest.body());
                Request request = requestBuilder.build();
                // The query is stripped from the logged URL, so neither plain nor encrypted
                // parameters reach the log.
                LogHelp.d("lyg", "request: " + request.method() + "  " + request.url().newBuilder().query(null).build());
                Response response = chain.proceed(request);
                MediaType type = null;
                String content = null;
                if (response.body() != null) {
                    type = response.body().contentType();
                    // string() reads the whole body and closes it. The response is therefore
                    // rebuilt below with a new body of the same content type; otherwise later
                    // readers would find the body already consumed.
                    content = response.body().string();
                }
                LogHelp.d("lyg", "response: " + response.code());
                if (response.body() != null) {
                    ResponseBody body = ResponseBody.create(type, content);
                    response = response.newBuilder().body(body).build();
                }
                return response;
            }
        });
        return httpClientBuilder.build();
    }


    //    ———————————————————————————————————————————————————————— Private Methods ————————————————————————————————————————————————————————

    /**
     * 为请求生成Paras以及对应的sign
     * @param originalHttpUrl   请求前的URL
     * @param builder           请求后的URLBuilder
     */
    private static void EncodeParas(HttpUrl originalHttpUrl, HttpUrl.Builder builder) {
        // With encoding off the caller's parameters stay untouched, and only the common ones are
        // added later.
        if (Config.isEncode) {
            //读取原始Url中的参数，并生成UrlEncode格式的参数
            String originURLEncodedParas = BaseOkHttpClient.getOriginURLEncodedParas(originalHttpUrl);
            //生成UserSign
            String userSignature = BaseOkHttpClient.generateUserSignature();
            //生成XXTEA加密过的Paras
            String xxteaEncodedParas = BaseOkHttpClient.generateXXTEAEncodedParas(originURLEncodedParas, userSignature);
            //生成签名
            String appSignature = BaseOkHttpClient.generateAPPSignature(xxteaEncodedParas);
            //清除原Url中的所有参数
            BaseOkHttpClient.clearAllParas(originalHttpUrl, builder);
            //添加现有paras
            if (!TextUtils.isEmpty(xxteaEncodedParas)) {
                // An empty value is skipped, so a request with no parameters and no signed-in user
                // gets no paras. It still gets a sign whenever the HMAC yields one.
                builder.addQueryParameter("paras", xxteaEncodedParas);
            }
            //添加sign
            if (!TextUtils.isEmpty(appSignature)) {
                builder.addQueryParameter("sign", appSignature);
            }
        }
    }

    /**
     * 添加公共的参数
     * @param builder   url构造器
     */
    private static void addCommonParas(HttpUrl.Builder builder) {
        // These five parameters are added in both modes, outside any encryption.
        builder.addQueryParameter("appId", Constant.APPId)
                .addQueryParameter("ct", Constant.ClientType)
                .addQueryParameter("v", Constant.APIVersion)
                .addQueryParameter("ch", App.getAppChannel())
                .addQueryParameter("cv", App.getAppVsersion());

        LoginResponseEntity.Data user = UserData.getUser();
        // With encoding on, the token and id travel only inside the encrypted userSign part, and
        // only when the user also has a userKey.
        if (!Config.isEncode && user != null && !TextUtils.isEmpty(user.getXuehuToken()) && user.getUserId() > 0) {
            builder.addQueryParameter("xuehuToken", user.getXuehuToken())
                    .addQueryParameter("userId", "" + user.getUserId());
        }
    }

    /**
     * 清除URL中的所有参数
     * @param originalHttpUrl   原始url
     * @param builder           url构造者
     */
    private static void clearAllParas(HttpUrl originalHttpUrl, HttpUrl.Builder builder) {
        // Removes by name, so every value of a repeated parameter goes; for example, a=1&a=2 loses
        // both.
        Set<String> paraNames = originalHttpUrl.queryParameterNames();
        for (String paraName : paraNames) {
            builder.removeAllQueryParameters(paraName);
        }
    }

    /**
     * 获取原url的参数，并拼接成UrlEncode格式
     * @param originalHttpUrl   原始的HttpUrl
     * @return                  UrlEncode格式的参数字符串
     */
    private static String getOriginURLEncodedParas(HttpUrl originalHttpUrl) {
        // Names are appended as they stand, and only values go through Uri.encode. Each value of a
        // repeated name yields its own pair, for example "a=1&a=2".
        StringBuilder builder = new StringBuilder();
        Set<String> paraNames = originalHttpUrl.queryParameterNames();
        for (String paraName : paraNames) {
            for (String value : originalHttpUrl.queryParameterValues(paraName)) {
                // Checking for existing content keeps a '&' from leading the first pair.
                if (!TextUtils.isEmpty(builder.toString())) {
                    //添加&号
                    builder.append("&");
                }

                //添加参数（每个值都按UrlEncode编码，无值的参数只有参数名）
                builder.append(value == null ? paraName : paraName + "=" + Uri.encode(value));
            }
        }
        return builder.toString();
    }

    /**
     * 生成UserSign，格式如：
     * xuehuToken=XXX&userId=XXX&timestamp=XXX&userSign=XXX
     */
    private static String generateUserSignature() {
        StringBuilder userKeyStringBuilder = new StringBuilder();
        String userKey = "";
        // The same millisecond timestamp feeds the ASCII sum, the HMAC input and the returned
        // string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        LoginResponseEntity.Data user = UserData.getUser();
        // A user without a token, a positive id or a userKey leaves userKey empty, and the method
        // then returns an empty string.
        if (user != null && !TextUtils.isEmpty(user.getXuehuToken()) && user.getUserId() > 0 && !TextUtils.isEmpty(user.getUserKey())) {
            // The sum picks one of five signature types through sum % 5. It changes with the
            // timestamp; a sum of 1234, for example, selects index 4.
            int sum = StringHelp.stringAsciiSum(user.getUserKey() + timestamp);
            String hmacParameter = user.getXuehuToken() + timestamp + Constant.APIVersion;
            // The HMAC input is token + timestamp + API version, keyed with the user's own
            // userKey.
            userKey = Hmac.getSignature(hmacParameter, user.getUserKey(), Constant.SignatureType[sum % 5]);
            LogHelp.d("lyg", "type: " + sum % 5);
        }
        if (!TextUtils.isEmpty(userKey)) {
            // Longer signatures are cut to their first 32 characters; both branches upper-case the
            // result.
            if (userKey.length() > 32) {
                userKey = userKey.substring(0, 32).toUpperCase();
            } else {
                userKey = userKey.toUpperCase();
            }
            // user is non-null here, because userKey is only set inside the guarded branch above.
            userKeyStringBuilder.append("xuehuToken=" + user.getXuehuToken());
            userKeyStringBuilder.append("&userId=" + user.getUserId());
            userKeyStringBuilder.append("&timestamp=" + timestamp);
            userKeyStringBuilder.append("&userSign=" + userKey);
        }
        return userKeyStringBuilder.toString();
    }

    /**
     * 生成经过XXTEA加密过的Paras
     * (URLEncode格式的请求参数+ & +userSign)
     * @param urlEncodedOriginParas     原始URLEncode格式的请求参数
     * @param userSignature             用户签名
     * @return                          经过XXTEA加密过的Paras
     */
    private static String generateXXTEAEncodedParas(String urlEncodedOriginParas, String userSignature) {
        // '&' joins the parts only when both are non-empty. When both are empty, an empty string
        // is returned and XXTEA is never called.
        String originParas = "";

        if (!TextUtils.isEmpty(urlEncodedOriginParas)) {
            if (!TextUtils.isEmpty(userSignature)) {
                originParas = urlEncodedOriginParas + "&" + userSignature;
            } else {
                originParas = urlEncodedOriginParas;
            }
        } else {
            if (!TextUtils.isEmpty(userSignature)) {
                originParas = userSignature;
            }
        }
        if (!TextUtils.isEmpty(originParas)) {
            // Newline characters in the encoder's output are removed before the text is used as a
            // query value.
            originParas = XXTEA.encode(originParas, Constant.APPSecret).replace("\n", "");
        }
        return originParas;
    }

    /**
     * 使用指定参数为URL生成签名
     * @param xxteaEncodedOriginParas     经过XXTEA加密过的Paras
     * @return   大写的签名，生成失败时为空字符串
     */
    private static String generateAPPSignature(String xxteaEncodedOriginParas) {
        // appId, client type, format, API version and the encrypted paras are joined with no
        // separators. Index 1 of SignatureType is always used here, unlike the rotating choice in
        // the user signature.
        String signParas = Constant.APPId + Constant.ClientType + Constant.APIFormat + Constant.APIVersion + xxteaEncodedOriginParas;
        String result = Hmac.getSignature(signParas, Constant.SignSecret, Constant.SignatureType[1]);
        if (!TextUtils.isEmpty(result)) {
            return result.toUpperCase();
        }
        return "";
    }

}
