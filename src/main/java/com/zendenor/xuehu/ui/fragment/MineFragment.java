/*
 * Runs the user's profile screen. onStart fills the header and shows or hides the account sections
 * according to login state; for a logged-in user with an icon URL it downloads the avatar on a
 * worker thread and passes it to the main-thread handler, which sets the round avatar and a
 * blurred copy behind it. onClick dispatches every bound click by view id to activities, the album
 * picker, the version check, or confirmation dialogs for cache clearing and logout. Both
 * confirmations call onStart again to redraw. setTouxiang saves a picked image, uploads it, stores
 * the new URL in UserData and sends it to the profile API, putting the old icon back if that call
 * fails.
 */
package com.zendenor.xuehu.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.R;
import com.zendenor.xuehu.business.QiniuBus;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.data.UserData;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.QiniuFileType;
import com.zendenor.xuehu.model.StateException;
import com.zendenor.xuehu.model.response.BaseResponseEntity;
import com.zendenor.xuehu.model.response.LoginResponseEntity;
import com.zendenor.xuehu.netinterface.APPAPI;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.netinterface.LogoutAPI;
import com.zendenor.xuehu.netinterface.MineInformationAPI;
import com.zendenor.xuehu.netinterface.retrofit.BaseCallBack;
import com.zendenor.xuehu.ui.activity.AboutUsActivity;
import com.zendenor.xuehu.ui.activity.Account2Activity;
import com.zendenor.xuehu.ui.activity.AccountActivity;
import com.zendenor.xuehu.ui.activity.GuideActivity;
import com.zendenor.xuehu.ui.activity.LoginActivity;
import com.zendenor.xuehu.ui.activity.MineInformaionActivity;
import com.zendenor.xuehu.ui.activity.SettingActivity;
import com.zendenor.xuehu.ui.widget.AlertDialog;
import com.zendenor.xuehu.ui.widget.Blur;
import com.zendenor.xuehu.ui.widget.CircleImageView;
import com.zendenor.xuehu.ui.widget.DampView;
import com.zendenor.xuehu.utils.BitmapUtils;
import com.zendenor.xuehu.utils.DataCleanHelp;
import com.zendenor.xuehu.utils.ImageCompressHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Response;

public class MineFragment extends BaseFragment {

  /**
   * These fields are filled by MineFragment$$ViewBinder.bind and set to null again by its
   * unbinder, so they are usable only while the view is bound.
   */
  @BindView(R.id.mine_username) TextView mine_username;
  @BindView(R.id.mine_touxiang) CircleImageView mine_touxiang;

  @BindView(R.id.mine_version) TextView mine_version;
  @BindView(R.id.mine_account) LinearLayout mine_account;
  @BindView(R.id.mine_clear_cache) RelativeLayout mine_clear_cache;
  @BindView(R.id.mine_loginout) Button mine_loginout;
  @BindView(R.id.mine_edit_information) Button mine_edit_information;
  @BindView(R.id.mine_clear_layout) LinearLayout mine_clear_layout;
  @BindView(R.id.mine_dampview) DampView mine_dampview;
  @BindView(R.id.mine_touxiang_bg) ImageView mine_touxiang_bg;
  @BindView(R.id.mine_cache_size) TextView mine_cache_size;
  @BindView(R.id.version_layout) RelativeLayout version_layout;

  private String headUrl = "";
  /**
   * Replaced with a fresh dialog each time the cache or logout confirmation opens.
   */
  private AlertDialog alertDialog;
  private String imageRemoteUrl;
  private TextView layout_cancel;
  private TextView loyout_confirm;
  private CircleImageView old_image;
  /**
   * The last blurred background; blurBitmap shows it right away, then replaces it with the newly
   * computed blur.
   */
  private Bitmap overlay;
  /**
   * Passed to the album picker so that only one picture can be chosen for the avatar.
   */
  private static final int MAX_PICTURE_NUMBER = 1;
  private Bitmap mBitmap;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag is added to the host activity's window, so it applies to the whole activity and not
    // only to this fragment's view.
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    LogHelp.i("Debug", "oncreate");
  }

  @Override public int getContentId() {
    return R.layout.fragment_mine;
  }

  /**
   * Called by the system and also directly after cache cleaning, logout and a profile update, so
   * it rebuilds every piece of state it shows from LoginAPI and UserData each time.
   */
  @Override public void onStart() {
    super.onStart();
    if (LoginAPI.isLogined(getActivity())) {
      LoginResponseEntity.Data user = UserData.getUser();
      final String icon = user.getIcon();
      LogHelp.i("Debug", "userId:" + user.getUserId());
      LogHelp.i("Debug", "icon:" + user.getIcon());
      if (user != null && !TextUtils.isEmpty(user.getIcon())) {
        loadBitmap(icon);
      }

      // Both branches give DampView the background image view, so it always holds the image view
      // it works with, whatever the login state.
      mine_dampview.setImageView(mine_touxiang_bg);

      String username = user.getName();
      mine_username.setText(username);
      // This label is the state that onClick reads for mine_edit_information, so the two texts
      // must stay identical in both places.
      mine_edit_information.setText("编辑信息");
      mine_account.setVisibility(View.VISIBLE);
      mine_clear_layout.setVisibility(View.VISIBLE);
      mine_loginout.setVisibility(View.VISIBLE);
      // The cache size is computed only for a logged-in user; when logged out the whole
      // clear-cache layout is hidden, so the stale text is never shown.
      String cacheSize = DataCleanHelp.getApplicationDataSize(getActivity());
      mine_cache_size.setText(cacheSize);
    } else {
      // Logged out: the avatar and the background both show the default mipmap, and no download or
      // blur runs.
      mine_touxiang.setImageResource(R.mipmap.bg_geren);
      mine_touxiang_bg.setImageResource(R.mipmap.bg_geren);
      mine_dampview.setImageView(mine_touxiang_bg);
      mine_username.setText("1秒登录，让学习更高效");
      mine_edit_information.setText("点击登录");
      mine_account.setVisibility(View.GONE);
      mine_clear_layout.setVisibility(View.GONE);
      mine_loginout.setVisibility(View.GONE);
    }

    mine_version.setText("v" + App.getAppVsersion());
  }

  /**
   * Opens the URL and decodes the image on a new thread, because network I/O is not allowed on the
   * main thread. It then compresses the bitmap and posts it through mHandler so the views are
   * touched only on the handler's thread. If compression returns null, no message is sent and the
   * old image stays. A malformed URL or an IOException is only printed.
   */
  private void loadBitmap(final String icon) {
    new Thread(new Runnable() {
      @Override public void run() {
        URL url = null;
        try {
          url = new URL(icon);
          InputStream is = url.openStream();
          Bitmap bitmap = BitmapFactory.decodeStream(is);
          is.close();
          Bitmap bitmap_compressed = ImageCompressHelp.compressFileSize(bitmap);
          Message message = new Message();
          if (bitmap_compressed != null) {
            LogHelp.i("Debug", "bitmap_compressed");
            message.obj = bitmap_compressed;
            mHandler.sendMessage(message);
          }
        } catch (MalformedURLException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @OnClick({
      R.id.mine_user, R.id.mine_edit_information, R.id.mine_loginout, R.id.mine_aboutXH,
      R.id.mine_newFunction, R.id.mine_touxiang, R.id.mine_clear_cache, R.id.version_layout,
      R.id.mine_setting
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.mine_edit_information:
        // The label that onStart wrote decides the target: the login text opens LoginActivity, the
        // edit text opens MineInformaionActivity, and any other text does nothing.
        String mine_edit = mine_edit_information.getText().toString();
        if ("点击登录".equals(mine_edit)) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if ("编辑信息".equals(mine_edit)) {
          startActivity(new Intent(getActivity(), MineInformaionActivity.class));
        }
        break;
      case R.id.mine_touxiang:
        // Tapping the avatar opens the album only for a logged-in user, with a limit of one
        // picture; for a logged-out user the tap is ignored.
        boolean isLogined = LoginAPI.isLogined(getActivity());
        if (isLogined) {
          new SelectPictureBus().startAlbum(getActivity(), MAX_PICTURE_NUMBER);
        }
        break;
      case R.id.mine_user:
        // Login types 0 and 2 open Account2Activity and 3 opens AccountActivity; any other value,
        // such as 1, opens nothing.
        int loginType = UserData.getLoginType();
        Log.i("Debug", "loginType:" + loginType);
        if (loginType == 0 || loginType == 2) {
          startActivity(new Intent(getActivity(), Account2Activity.class));
        } else if (loginType == 3) {
          startActivity(new Intent(getActivity(), AccountActivity.class));
        }
        break;
      case R.id.version_layout:
        APPAPI.checkVersion(getActivity(), true);
        break;
      case R.id.mine_aboutXH:
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
        break;
      case R.id.mine_setting:
        startActivity(new Intent(getActivity(), SettingActivity.class));
        break;
      case R.id.mine_newFunction:
        startActivity(new Intent(getActivity(), GuideActivity.class));
        break;

      case R.id.mine_clear_cache:
        alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setMsg("确定清除缓存的语音等数据？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
          @Override public void onClick(View v) {
            DataCleanHelp.cleanApplicationData(getActivity());
            // onStart is called again so the cache size text is recomputed after the data has been
            // cleaned.
            onStart();
          }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
          @Override public void onClick(View v) {

          }
        });
        alertDialog.show();
        break;
      case R.id.mine_loginout:
        alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setMsg("确定退出？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Only a response body whose result is "0" removes the stored user and redraws. Any
            // other result, a null body or a network failure leaves the stored user in place and
            // shows nothing.
            LogoutAPI.logout(new retrofit2.Callback<BaseResponseEntity>() {
              @Override
              public void onResponse(Call<BaseResponseEntity> call,
                  Response<BaseResponseEntity> response) {
                if (response.body() != null && "0".equals(response.body().getResult())) {
                  SPHelp.getInstance().remove(Constant.SP.appUser);
                  // onStart then calls LoginAPI.isLogined again after the stored appUser entry has
                  // been removed.
                  onStart();
                }
              }

              @Override public void onFailure(Call<BaseResponseEntity> call, Throwable t) {

              }
            });
          }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
          @Override public void onClick(View v) {

          }
        });
        alertDialog.show();
        break;
    }
  }

  /**
   * Constructed with no Looper, so it uses the looper of the thread that creates the fragment;
   * handleMessage runs there, which is what lets it update the views that loadBitmap's worker
   * thread cannot.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      Bitmap bitmap = (Bitmap) msg.obj;
      if (bitmap != null) {
        mine_touxiang.setImageBitmap(bitmap);
        blurBitmap(bitmap, mine_touxiang_bg);
      } else {
        LogHelp.i("Debug", "handler-nobitmap");
      }
    }
  };

  /**
   * The user object is read once, then changed inside the nested callbacks: the image is loaded
   * within 480 by 480 bounds, saved to disk, uploaded, and only then is the profile updated.
   */
  public void setTouxiang(String imgPath) {
    final LoginResponseEntity.Data user = UserData.getUser();
    Bitmap bitmap = BitmapUtils.getBitmap(imgPath, 480, 480);
    ImageCompressHelp.saveBitmapToDisk(bitmap, new ImageCompressHelp.CompressBitmapListener() {
      // The path of the saved file is what gets uploaded; nothing else in this chain happens until
      // the save reports it.
      @Override public void onComplere(String fileUri) {
        QiniuBus.upload(fileUri, QiniuFileType.img, new QiniuBus.QiniuUploadListener() {
          @Override public void complete(String key) {
            // The remote URL is the configured server prefix plus the returned key, and it is
            // saved locally before the server call. A failed profile update puts the old icon back
            // in UserData.
            imageRemoteUrl = Config.QINIU_SERVER_URL + key;
            // The previous icon is captured before it is overwritten so that onFailure can restore
            // it in UserData.
            final String oldIcon = user.getIcon();
            user.setIcon(imageRemoteUrl);
            UserData.setUser(user);
            MineInformationAPI.get(imageRemoteUrl, user.getName(), user.getSex(),
                user.getProvinceId(), user.getCityId(), user.getCompany(), user.getDepartment(),
                user.getDuty(), new BaseCallBack<BaseResponseEntity>() {
                  @Override public void onSuccess(Response<BaseResponseEntity> response) {
                    LogHelp.i("Debug", "imageRemoteUrl:" + imageRemoteUrl);
                    // On success the avatar is downloaded again from the new remote URL, and
                    // onStart redraws the name and sections.
                    loadBitmap(imageRemoteUrl);
                    onStart();
                  }

                  @Override public void onFailure(StateException exception) {
                    user.setIcon(oldIcon);
                    UserData.setUser(user);
                  }
                });
          }
        });
      }
    });
  }

  /**
   * Builds the background by shrinking the avatar to a third of its size and then blurring the
   * small copy with radius 3. Example: a 300x300 avatar gives a 100x100 overlay, and the image
   * view scales it back up.
   */
  private void blurBitmap(Bitmap mBitmap, ImageView blur_image) {
    if (overlay != null) {
      blur_image.setImageBitmap(overlay);
    }
    float scaleFactor = 3;
    float radius = 3;
    int width = mBitmap.getWidth();
    int height = mBitmap.getHeight();
    // The int casts truncate, so a 200x200 source gives a 66x66 overlay. A side shorter than 3
    // pixels would give a zero size, which Bitmap.createBitmap rejects.
    overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(overlay);
    // Scaling the canvas by 1/3 lets drawBitmap draw the full-size source into the smaller
    // overlay, and FILTER_BITMAP_FLAG smooths that downscale.
    canvas.scale(1 / scaleFactor, 1 / scaleFactor);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(mBitmap, 0, 0, paint);
    overlay = Blur.doBlur(overlay, (int) radius, true);
    LogHelp.i("Debug", "blurBitmap1");
    blur_image.setImageBitmap(overlay);
    LogHelp.i("Debug", "blurBitmap2");
  }

  /**
   * Blocking download that decodes the image twice from one buffered stream: first only to read
   * its size, then for real with a sample size chosen from that size. Returns null on a bad URL,
   * on an I/O error, or when the data does not decode. It must not be called on the main thread.
   */
  public Bitmap loadImage(final String url) {
    Bitmap bitmap = null;
    try {
      URL imageUrl = new URL(url);
      InputStream is = (InputStream) imageUrl.getContent();
      BufferedInputStream bis = new BufferedInputStream(is);
      // The mark keeps every byte the bounds pass reads, so the second decode starts again from
      // the first byte after the reset.
      bis.mark(Integer.MAX_VALUE);
      // 从InputStream中取得图片的原始大小
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(bis, null, opts);
      Log.v("AsyncImageLoader", "width=" + opts.outWidth + "; height=" + opts.outHeight);
      // 超过4M像素时按1/2采样
      if (opts.outWidth * opts.outHeight > 4194304) {
        int scale = 2;
        if (scale <= 0) {
          scale = 1;
        }
        opts.inSampleSize = scale;
        Log.v("AsyncImageLoader", "图片过大，被缩放 1/" + scale);
      }
      // Without clearing this flag the second pass would again fill in only the size and return no
      // bitmap.
      opts.inJustDecodeBounds = false;
      // 重新读入图片
      bis.reset();
      bitmap = BitmapFactory.decodeStream(bis, null, opts);
      is.close();
      bis.close();
      if (bitmap != null) {
        return bitmap;
      }
    } catch (MalformedURLException e) {
      Log.v("AsyncImageLoader", "MalformedURLException");
      e.printStackTrace();
    } catch (IOException e) {
      Log.v("AsyncImageLoader", "IOException");
      e.printStackTrace();
    }
    return null;
  }
}
