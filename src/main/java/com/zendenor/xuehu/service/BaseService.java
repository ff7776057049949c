/*
 * Base Android service that refuses binding by returning null from onBind.
 */
package com.zendenor.xuehu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
