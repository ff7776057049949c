/*
 * Checks the server for a newer app version and, if the user accepts, downloads the update through
 * the system DownloadManager. checkVersion enqueues the version request and compares the returned
 * version with the installed one, segment by segment. It then decides whether to prompt, based on
 * the caller's flag, the server's force flag and whether a prompt was already shown today; that
 * timestamp is kept through SPHelp. Accepting the prompt replaces any earlier xuehu.apk in the
 * public Downloads folder and stores the download id in the default SharedPreferences. For a
 * forced update, either button closes the calling Activity.
 */
package com.zendenor.xuehu.netinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.UpdateVersionResponseEntity;
import com.zendenor.xuehu.netinterface.retrofit.APPService;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.netinterface.retrofit.BaseRetrofit;
import com.zendenor.xuehu.ui.widget.AlertDialog;
import com.zendenor.xuehu.utils.DateHelp;
import com.zendenor.xuehu.utils.DeviceHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * APP相关
 * 版本检测等
 */


public class APPAPI {
    /**
     * Enqueues the request asynchronously, so the result or failure reaches only the given
     * callback.
     */
    private static void getLatestVersion(Callback<UpdateVersionResponseEntity> callback){
        APPService service = BaseRetrofit.getInstance().create(APPService.class);
        Call<UpdateVersionResponseEntity> call=service.getLatestVersion();
        call.enqueue(callback);
    }

    /**
     * Any exception while building or enqueuing the download is only printed, so the dialog code
     * never sees a failure.
     */
    private static void downloadNewVersion(String url,String name){
        try {
            dloadNewVersion(url,name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lint's NewApi check is suppressed because the notification setter below is chosen at run
     * time by SDK level.
     */
    @SuppressLint("NewApi")
    private static void dloadNewVersion(String url,String name) throws Exception{
        DownloadManager downloadManager=(DownloadManager)App.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        String stringDirectory = Environment.getExternalStorageDirectory()+ "/" + Environment.DIRECTORY_DOWNLOADS + "/";
        String stringSavePath = stringDirectory+"xuehu.apk";
        // This is the same path that setDestinationInExternalPublicDir targets below, so any
        // package from an earlier update is removed first; delete() returns false without error
        // when there is none.
        File files = new File(stringSavePath);
        files.delete();//如果文件存在则删除
        Uri uri= Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//设置可用的网络类型
        request.setAllowedOverRoaming(false);
        MimeTypeMap myMime = MimeTypeMap.getSingleton();//创建mime类型
        // The MIME type comes from the URL's extension (for example .apk); an unknown or missing
        // extension yields null.
        String mimeString = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        //在通知栏中显示，下载完成后仍然显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setShowRunningNotification(true);
        }
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "xuehu.apk");
        request.setTitle(name);
        // enqueue returns the id at once, and the transfer continues in the system service after
        // this method ends.
        long id=downloadManager.enqueue(request);
        //id用来保存
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getApplication());
        prefs.edit().putLong("upgrade_downloading_id", id).commit();
    }

    /**
     * With isAlwaysShowDialog true, a dialog appears whether or not an update exists. With false,
     * the up-to-date case is silent, and a non-forced prompt appears at most once per day. A
     * failed request shows nothing.
     */
    public static void checkVersion(final Activity context, final boolean isAlwaysShowDialog){
        getLatestVersion(new BaseCallBack<UpdateVersionResponseEntity>() {
            @Override
            public void onSuccess(Response<UpdateVersionResponseEntity> response) {
                final UpdateVersionResponseEntity.Data updateVersionResponseEntity=response.body().getData();
                String latestVersionStr=updateVersionResponseEntity.getLatestVersion();
                final  String content = updateVersionResponseEntity.getContent();
                if(isNewVersion(latestVersionStr)){//有新版本，提醒更新
                    if(isAlwaysShowDialog || updateVersionResponseEntity.getForce() == 1 || !DateHelp.isTodayTime(getLatestCheckVersionTime())){//强制更新或今天未提醒过，则弹窗显示
                        // The timestamp is saved before the dialog, so a prompt the user cancels
                        // still counts. For example, a non-forced prompt dismissed this morning is
                        // skipped this afternoon when isAlwaysShowDialog is false.
                        setLatestCheckVersionTime();
                        // The dialog is not cancelable, so it closes only through one of its two
                        // buttons.
                        new AlertDialog(context).builder()
                                .setMsg("检测到有新版本，是否更新\n\n" + content)
                                .setCancelable(false).setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // For a forced update, declining finishes the calling Activity.
                                if(updateVersionResponseEntity.getForce() == 1){
                                    context.finish();
                                }
                            }
                        }).setPositiveButton("立即更新", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                uppdateVersion(updateVersionResponseEntity);
                                // The Activity finishes right after the download is enqueued, and
                                // the download keeps running in the system service.
                                if (updateVersionResponseEntity.getForce() == 1) {
                                    context.finish();
                                }
                            }
                        }).show();
                    }
                }else{
                    if(isAlwaysShowDialog) {
                        new AlertDialog(context).builder()
                                .setMsg("当前版本已经是最新版本")
                                .setCancelable(true)
                                .setNegativeButton("关闭", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFailure(StateException exception) {
            }
        });
    }

    /* 服务器上的版本是否比较新，即服务器上是否存在新版
     * @param serverVersion 服务器上最新的版本号
     * **/
    private static boolean isNewVersion(String serverVersion){
        // Comparing numbers rather than strings makes 1.10 newer than 1.9. For example, server
        // 1.2.10 against installed 1.2.9 gives true at the third segment, while 1.2 against 1.2.0
        // ends equal and stays false. A null or non-numeric server version throws inside the try,
        // so the result is false.
        boolean isNew=false;
        String appVsersion = App.getAppVsersion();
        try{
            //逐段按数值比较，缺少的段按0算
            String[] serverVer = serverVersion.split("\\.");
            String[] localVer = appVsersion.split("\\.");
            for (int i = 0; i < Math.max(serverVer.length, localVer.length); i++) {
                int server = i < serverVer.length ? Integer.valueOf(serverVer[i]) : 0;
                int local = i < localVer.length ? Integer.valueOf(localVer[i]) : 0;
                if (server != local) {
                    // The first differing segment decides and later ones are ignored, so 2.0 beats
                    // 1.9.9.
                    isNew = server > local;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isNew;
    }

    /**
     * The download title joins the app name and the server's version string with no separator.
     */
    private static void uppdateVersion(UpdateVersionResponseEntity.Data updateVersionResponseEntity){
        downloadNewVersion(updateVersionResponseEntity.getUrl(),App.getAppName()+updateVersionResponseEntity.getLatestVersion());
    }

    //具体需要再确定
    public static void pushDeviceInfo(BaseCallBack<BaseResponseEntity> callback){
        APPService service = BaseRetrofit.getInstance().create(APPService.class);

        String imei = DeviceHelp.getIMEI(App.getApplication());
        String channel = App.getAppChannel();
        String model = android.os.Build.MODEL;
        int version = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * This is the epoch-millisecond time saved by setLatestCheckVersionTime; checkVersion tests it
     * against today.
     */
    public static long getLatestCheckVersionTime(){
        return SPHelp.getInstance().getLong(Constant.SP.LatestCheckVersionTime);
    }

    public static void setLatestCheckVersionTime(){
        SPHelp.getInstance().put(Constant.SP.LatestCheckVersionTime, System.currentTimeMillis());
    }
}
