/*
 * Hosts three fragments (show, course, mine) in a non-swiping pager driven by three tab TextViews.
 * initView builds the fragment list in tab-constant order, so pager positions 0, 1 and 2 equal
 * TAB_SHOW, TAB_COURSE and TAB_MINE. Tab clicks and ToShowFragmentEvent both go through
 * seleteIndex, which moves the pager and sets exactly one tab as selected. When a picture pick
 * returns, onActivityResult hands the first path to the mine fragment. initView also starts
 * ManagerService and checks for a new app version.
 */
package com.zendenor.xuehu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.FragmentPagerListAdapter;
import com.zendenor.xuehu.business.SelectPictureBus;
import com.zendenor.xuehu.model.event.ToShowFragmentEvent;
import com.zendenor.xuehu.netinterface.APPAPI;
import com.zendenor.xuehu.netinterface.LoginAPI;
import com.zendenor.xuehu.service.ManagerService;
import com.zendenor.xuehu.ui.fragment.CourseFragment;
import com.zendenor.xuehu.ui.fragment.MineFragment;
import com.zendenor.xuehu.ui.fragment.ShowFragment;
import com.zendenor.xuehu.ui.widget.ViewPagerNoSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity {
  /**
   * These values are used directly as pager positions, so they must follow the order of
   * fragmentList.add in initView.
   */
  public static final int TAB_SHOW = 0;
  public static final int TAB_COURSE = 1;
  public static final int TAB_MINE = 2;
  @BindView(R.id.viewPager)
  public ViewPagerNoSlide viewPager;
  @BindView(R.id.tvLive)
  TextView tvShow;
  @BindView(R.id.tvQustion)
  TextView tvCourse;
  @BindView(R.id.tvChattingRoom)
  TextView tvMine;
  List<Fragment> fragmentList;
  FragmentPagerListAdapter fragmentPagerListAdapter;
  SelectPictureBus selectPictureBus;
  private MineFragment mineFragment;
  /**
   * 选择图片获取的路径路径
   */
  private String headUrl = "";
  private byte[] encode;

  @Override
  protected Object getCotentView() {
    return R.layout.activity_main;
  }

  @Override
  protected void initView() {
    super.initView();
    fragmentList = new ArrayList<>();
    fragmentList.add(new ShowFragment());
    fragmentList.add(new CourseFragment());
    // Kept in a field so onActivityResult can pass the picked image to this fragment.
    mineFragment = new MineFragment();

    fragmentList.add(mineFragment);
    fragmentPagerListAdapter =
        new FragmentPagerListAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(fragmentPagerListAdapter);
    // With only three pages, a limit of 3 keeps every fragment alive when switching tabs.
    viewPager.setOffscreenPageLimit(3);
    seleteIndex(TAB_SHOW);
    //启动服务
    Intent serviceIntent = new Intent(this, ManagerService.class);
    startService(serviceIntent);
    //检测更新
    APPAPI.checkVersion(this, false);
  }

  private void seleteIndex(int index) {
    switch (index) {
      case TAB_SHOW:
        viewPager.setCurrentItem(index);
        tvShow.setSelected(true);
        tvCourse.setSelected(false);
        tvMine.setSelected(false);
        break;
      case TAB_COURSE:
        // When not logged in, the login screen opens, but the pager still switches to the course
        // tab underneath it.
        if (!LoginAPI.isLogined(this)) {
          startActivity(new Intent(this, LoginActivity.class));
        }
        viewPager.setCurrentItem(index);
        tvShow.setSelected(false);
        tvCourse.setSelected(true);
        tvMine.setSelected(false);
        break;
      case TAB_MINE:
        viewPager.setCurrentItem(index);
        tvShow.setSelected(false);
        tvCourse.setSelected(false);
        tvMine.setSelected(true);
        // An index outside the three constants matches no case and changes nothing.
        break;
    }
  }

  @OnClick({ R.id.tvLive, R.id.tvQustion, R.id.tvChattingRoom }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvLive:
        seleteIndex(TAB_SHOW);
        break;
      case R.id.tvQustion:
        seleteIndex(TAB_COURSE);
        break;
      case R.id.tvChattingRoom:
        seleteIndex(TAB_MINE);
        break;
    }
  }

  /**
   * Runs on the main thread because seleteIndex touches views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ToShowFragmentEvent event) {
    seleteIndex(TAB_SHOW);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // The picture bus interprets requestCode and returns the chosen local paths, or null.
      List<String> path_local_list =
          getSelectPictureBus().onActivityResult(requestCode, resultCode, data);
      // Only the first returned path is used; the album returns RESULT_OK only with a picture.
      if (path_local_list != null) {
        headUrl = path_local_list.get(0);
        mineFragment.setTouxiang(headUrl);
      }
    }
    // The result is always forwarded to super, even after this activity has handled it.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Created lazily on first use and then reused, so the same bus serves both starting a pick and
   * reading its result.
   */
  public SelectPictureBus getSelectPictureBus() {
    if (selectPictureBus == null) {
      selectPictureBus = new SelectPictureBus();
    }
    return selectPictureBus;
  }
}
