/*
 * Background service that watches DownloadManager completion broadcasts. When the finished
 * download matches the id stored under upgrade_downloading_id in the default shared preferences,
 * it queries that download's status. On success it opens the package installer for xuehu.apk in
 * the public Downloads directory. The receiver is registered in onCreate and unregistered in
 * onDestroy, which also asks the system to start the service again.
 */
package com.zendenor.xuehu.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zendenor.xuehu.App;

import java.io.File;

public class ManagerService extends BaseService {


    private String TAG = ManagerService.class.getSimpleName();
    /**
     * Public request codes; none of them is read inside this class.
     */
    public final static int ManagerService_getConfig = 100;
    public final static int ManagerService_getCityService = 101;
    public final static int ManagerService_SERVICE_UPDATE_CLIENT = 102;
  
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        // 重启，保证不中断
        this.startService(new Intent(this, ManagerService.class));
        super.onDestroy();
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(App.getApplication());
            long downLoadId = settings.getLong("upgrade_downloading_id",
                    0);

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                    0);
            // Zero is the default for both lookups, so a missing saved id or a broadcast without
            // an id is ignored. Only the recorded download goes on: saved 42 with broadcast 42
            // continues, but broadcast 43 does not.
            if (downLoadId != 0 && id != 0 && downLoadId == id) {
                DownloadManager manager = (DownloadManager) App
                        .getApplication().
                                getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();

                query.setFilterById(downLoadId);
                Cursor c = manager.query(query);
                // An empty cursor means the download record no longer exists; nothing is launched,
                // but the cursor is still closed below.
                if (c.moveToFirst()) {
                    int status = c.getInt(c
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:

                            // The path is built from a fixed file name rather than read from the
                            // query row, so the download must have been saved as
                            // Downloads/xuehu.apk.
                            String filePath = Environment
                                    .getExternalStorageDirectory()
                                    + "/" + Environment.DIRECTORY_DOWNLOADS + "/xuehu.apk";
                            Intent intent2 = new Intent(
                                    Intent.ACTION_VIEW);
                            intent2.setDataAndType(
                                    Uri.fromFile(new File(filePath)),
                                    "application/vnd.android.package-archive");
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getApplication().startActivity(intent2);

                            break;
                        case DownloadManager.STATUS_FAILED:

                            break;

                        default:
                            break;
                    }
                }
                c.close();
            }
        }

    };


}
