/*
 * Routes a URL. A URL that starts with either of the two fixed prefixes opens the topic info
 * screen for its tid parameter; any other URL opens in the web screen with the given title. A null
 * or empty URL does nothing.
 */
package com.zendenor.xuehu.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.ui.activity.TopicInfoActivity;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.URLHelp;

public class URLBus {

    public static void doURL(String url, String webTitle, Context mContext){
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("http://live.example/") || url.startsWith("http://rooms.example/")){
                String tid = URLHelp.getRequestParam(url).get("tid");
                LogHelp.d("lyg", "course tid: " + tid);
                // A URL with one of the fixed prefixes but an empty tid opens nothing, not even
                // the web screen.
                if(!TextUtils.isEmpty(tid)){
                    Intent topicInfoIntent = new Intent(mContext, TopicInfoActivity.class);
                    topicInfoIntent.putExtra(IntentKey.topicId, tid);
                    mContext.startActivity(topicInfoIntent);
                }
            }else{
                ActivityHelp.showWebActivity(mContext, url, webTitle);
            }
        }
    }
}
