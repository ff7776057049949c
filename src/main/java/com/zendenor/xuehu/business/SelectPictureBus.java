/*
 * Opens the local album picker with a limit on how many files may be chosen, and reads the chosen
 * paths back from its result; both methods use request code 102.
 */
package com.zendenor.xuehu.business;

import android.app.Activity;
import android.content.Intent;

import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.ui.activity.LocalAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureBus {

    /**
     * 开启本地相册浏览
     * @param activity
     * @param choose_size
     */
    public void startAlbum(Activity activity, int choose_size){

        Intent intent = new Intent(activity, LocalAlbumActivity.class);
        intent.putExtra(IntentKey.Intent_local_file_size, choose_size);

        // The host activity must pass its onActivityResult arguments on to this object's
        // onActivityResult for the paths to be read.
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Returns the list of paths only for RESULT_OK, request code 102 and non-null data, and null
     * in every other case.
     */
    public List<String> onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> uris = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (data != null) {
                        uris = data.getStringArrayListExtra(IntentKey.Intent_local_file_list);
                    }
                    break;
            }
        }
        return uris;
    }
}
