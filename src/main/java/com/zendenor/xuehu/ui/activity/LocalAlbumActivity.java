/*
 * Shows the device's local images grouped by folder in a grid and lets the user switch folders
 * from a drop-down list. The user can pick images or take a photo, and the chosen file paths go
 * back to the caller. initView loads the folders on a background thread and posts them to
 * mHandler, which fills the folder list and shows the first folder. Picked paths collect in
 * localFileMap, whose size appears on the confirm button. Pressing that button, or a successful
 * camera shot, returns the map's values under IntentKey.Intent_local_file_list.
 */
package com.zendenor.xuehu.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.LocalAlbumAdapter;
import com.zendenor.xuehu.adapter.LocalAlbumListAdapter;
import com.zendenor.xuehu.business.LocalAlbumBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.LocalFileEntity;
import com.zendenor.xuehu.ui.widget.LoadProgressView;
import com.zendenor.xuehu.utils.LogHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAlbumActivity extends BaseFragmentActivity {
    @BindView(R.id.tvTitle)
    TextView tv_title;
    @BindView(R.id.gv_local_album)
    GridView gv_local_album;
    @BindView(R.id.tv_album_guide)
    TextView tv_album_guide;
    @BindView(R.id.lv_album_list)
    ListView lv_album_list;
    @BindView(R.id.tv_album_size)
    TextView tv_album_size;
    @BindView(R.id.rl_album_list)
    RelativeLayout rl_album_list;
    LocalAlbumAdapter localAlbumAdapter;
    LocalAlbumListAdapter localAlbumListAdapter;
    /**
     * One inner list per folder, each starting with a placeholder entry once loading has finished;
     * written by the loader thread.
     */
    List<List<LocalFileEntity>> localFileList;
    private Uri mPhotoUri;
    /**
     * Path-to-path map of the chosen images, so picking the same path twice keeps one entry.
     */
    Map<String, String> localFileMap;
    public static final int REQUEST_CAMERA = 0x65;
    public static final int REQUEST_GALLARY = 0x66;
    /**
     * Upper limit shown on the confirm button, read from the launching intent; 0 when the extra is
     * absent.
     */
    int choose_size;
    LocalAlbumBus localAlbumBus;
    @Override
    protected Object getCotentView() {
        return R.layout.local_album_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择图片");
        // Must be read before refreshSize, which prints it as the denominator.
        choose_size = getIntent().getIntExtra(IntentKey.Intent_local_file_size,0);
        refreshAlbumGuide(false);
        refreshSize();
        // Loading runs off the UI thread; its result reaches the views only through mHandler,
        // which runs on the thread that created this activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                localFileList = getLocalAlbumBus().getLocalImage(LocalAlbumActivity.this);
                if(localFileList!=null && localFileList.size()>0){
                    for (List<LocalFileEntity> list:
                         localFileList) {
                        if(list!=null && list.size()>0){
                            // Each non-empty folder gets an empty entity at index 0, so real
                            // images start at index 1, which refreshGuide relies on when reading
                            // the folder name.
                            list.add(0,new LocalFileEntity());
                        }
                    }
                }
                LogHelp.i("Debug","加载图片："+1);
                Message message = new Message();
                message.obj = localFileList;
                mHandler.sendMessage(message);
            }
        }).start();
        // refreshSize has already run getLocalFileMap when the size view is bound, so the adapter
        // gets the same map object that the confirm button later reads.
        localAlbumAdapter = new LocalAlbumAdapter(this,localFileMap,choose_size) {
            @Override
            public void toCamara() {
                super.toCamara();
                mPhotoUri = startCamera(LocalAlbumActivity.this);
            }
        };
        gv_local_album.setAdapter(localAlbumAdapter);
        LoadProgressView.getInstance().showLoad(LocalAlbumActivity.this);
        localAlbumListAdapter = new LocalAlbumListAdapter(this);
        lv_album_list.setAdapter(localAlbumListAdapter);
        lv_album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the folder index; refreshGuide ignores ids outside
                // localFileList, and the drop-down closes either way.
                refreshGuide((int)id);
                refreshAlbumGuide(false);
            }
        });
        localAlbumAdapter.setAlbumChoose(new LocalAlbumAdapter.AlbumChoose() {
            @Override
            public void refreshChoose() {
                refreshSize();
            }
        });

    }

    /**
     * Inserts an empty row into external images and passes its Uri as EXTRA_OUTPUT, so the camera
     * app writes the photo there. The Uri is returned so onActivityResult can look up the file
     * path.
     */
    private Uri startCamera(Activity activity) {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //创建用于保存图片的文件
        ContentValues values = new ContentValues();

        Uri mPhotoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);

        activity.startActivityForResult(mIntent, REQUEST_CAMERA);
        return mPhotoUri;
    }
    public LocalAlbumBus getLocalAlbumBus() {
        if (localAlbumBus == null) {
            localAlbumBus = new LocalAlbumBus();
        }
        return localAlbumBus;
    }
    @OnClick({R.id.ivBack,R.id.tv_album_guide,R.id.tv_album_size})
    public void onClick(View v){
        if(v.getId()==R.id.ivBack){
            finish();
        }else if(v.getId()==R.id.tv_album_guide){
            // Toggles the folder drop-down: each tap flips the selected state that
            // refreshAlbumGuide turns into arrow direction and list visibility.
            if(tv_album_guide.isSelected()){
                refreshAlbumGuide(false);
            }else{
                refreshAlbumGuide(true);
            }
        }else if(v.getId()==R.id.tv_album_size){
            Intent inet = new Intent();
            // Sends a copy of the map's values, so the order of paths follows the HashMap, not the
            // order of picking.
            inet.putStringArrayListExtra(IntentKey.Intent_local_file_list,new ArrayList<String>(getLocalFileMap().values()));
            // With nothing chosen the result stays RESULT_CANCELED, which every caller skips.
            if(!getLocalFileMap().isEmpty()){
                setResult(RESULT_OK,inet);
            }
            finish();
        }
    }

    private void refreshSize() {
        if(tv_album_size!=null) {
            // Shows the label, a line break, then chosen/limit; for example, three picks with a
            // limit of 9 read 3/9.
            tv_album_size.setText("确定\n" + getLocalFileMap().size() + "/" +choose_size);
        }
    }

    public Map<String, String> getLocalFileMap() {
        if (localFileMap == null) {
            localFileMap = new HashMap<>();
        }
        return localFileMap;
    }


    /**
     * The view's selected state is the single source for whether the folder list is open; the up
     * arrow shows with the list visible and the down arrow with it gone.
     */
    private void refreshAlbumGuide(boolean isSelect){
        tv_album_guide.setSelected(isSelect);
        if(tv_album_guide.isSelected()){
            tv_album_guide.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.row_bold_up,0);
            rl_album_list.setVisibility(View.VISIBLE);
        }else{
            tv_album_guide.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.row_bold_dow,0);
            rl_album_list.setVisibility(View.GONE);
        }
    }
    private void refreshGuide(int guide){
        // Guards against a negative or too large index and against loading not having finished
        // yet.
        if(guide>=0 && localFileList!=null && localFileList.size() > guide) {
            localAlbumAdapter.setDataList(localFileList.get(guide));
            // Index 1 is the first real image after the placeholder, so a folder with only the
            // placeholder leaves the title unchanged.
            if(localFileList.get(guide)!=null && localFileList.get(guide).size()>1 && localFileList.get(guide).get(1)!=null){
                tv_album_guide.setText(localFileList.get(guide).get(1).getFolder());
            }
        }
    }
    SelectPictureBus judgeBus;

    public SelectPictureBus getJudgeBus() {
        if (judgeBus == null) {
            judgeBus = new SelectPictureBus();
        }
        return judgeBus;
    }

    // The camera app may outlive this instance: a recreated one reads mPhotoUri back from here.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mPhotoUri", mPhotoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // mPhotoUri comes back null when no photo had been requested before the state was saved.
        mPhotoUri = savedInstanceState.getParcelable("mPhotoUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Depends on mPhotoUri having been set by toCamara, in this instance or in the one whose
            // saved state this one restored.
            if (requestCode == REQUEST_CAMERA) {//照相返回的路径
                LogHelp.i("Debug","camera");
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(mPhotoUri, new String[]{MediaStore.Images.Media.DATA}, null,
                        null, null);
                if (cursor != null) {
                    // Takes the path column of the first row as the saved file's path; the result
                    // of moveToFirst is not checked.
                    cursor.moveToFirst();
                    String imagePath = cursor.getString(0);
                    cursor.close();

                   if(localFileMap==null){
                       localFileMap = new HashMap<>();
                   }

                    // The new photo is added to any images already picked, and the whole selection
                    // is returned at once without going back to the grid.
                    localFileMap.put(imagePath,imagePath);
                    Intent inet = new Intent();
                    inet.putStringArrayListExtra(IntentKey.Intent_local_file_list,new ArrayList<String>(getLocalFileMap().values()));
                    setResult(RESULT_OK,inet);
                    finish();
                }

            }
        }

        // Called for every result, including cancelled camera shots and other request codes.
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Created with the default constructor while the activity is being built, so handleMessage
     * runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<List<LocalFileEntity>> handler_localFileList = (List<List<LocalFileEntity>>) msg.obj;
                if (handler_localFileList != null && handler_localFileList.size() > 0) {
                    // Shows the first folder in the grid and fills the drop-down only when loading
                    // found at least one folder; otherwise both adapters keep their initial data.
                    refreshGuide(0);
                    localAlbumListAdapter.setDataList(handler_localFileList);
                }

        }
    };
}
