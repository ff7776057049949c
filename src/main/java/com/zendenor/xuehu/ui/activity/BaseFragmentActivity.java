/*
 * Base class for the app's activities, setting each screen up in a fixed order during onCreate. It
 * installs a process-wide crash handler that logs the error, finishes the activity and passes the
 * error on to the handler that was there before. It then sets the content view from the subclass's
 * getCotentView, binds views with ButterKnife and registers on the event bus. Last it calls
 * initData and then initView. While the activity lives, a ReLoginEvent opens the login screen, the
 * screen is held in portrait, and pause and resume are reported to analytics. onDestroy
 * unregisters and restores the earlier crash handler.
 */
package com.zendenor.xuehu.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zendenor.xuehu.model.Config;
import com.zendenor.xuehu.model.event.ReLoginEvent;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.EventBusHelp;
import com.zendenor.xuehu.utils.LogHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends FragmentActivity {
	protected Context mContext;
	public InputMethodManager manager;
	/** The handler in place before the app's own: the system's, which reports the crash and ends the process. */
	private static Thread.UncaughtExceptionHandler systemHandler;
	/**
	 * The handler this activity installed; onDestroy restores systemHandler only while this exact
	 * instance is still the default, so a later activity's handler is left in place.
	 */
	private Thread.UncaughtExceptionHandler crashHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		//异常
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		crashHandler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				LogHelp.e("lyg", ex);
				finish();//退出
				// Passed on: with only a log the main looper stays dead and the app hangs.
				if (systemHandler != null) {
					systemHandler.uncaughtException(thread, ex);
				}
			}
		};
		// Another activity's handler (the same class) is not the one to pass on to.
		if (current == null || current.getClass() != crashHandler.getClass()) {
			systemHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the content view block below.
		hideSystemTitle();
		// getCotentView is called up to three times here, so subclasses must return the same value
		// each time: a layout resource id or a ready View.
		if (getCotentView() != null) {
			if (getCotentView() instanceof Integer) {
				setContentView((Integer) getCotentView());
			} else if (getCotentView() instanceof View) {
				setContentView((View) getCotentView());
			}
		} else {
			// With no content supplied, a blank transparent view still gives the activity a
			// content view, so the binding and callbacks below run as usual.
			View view = new View(this);
			view.setBackgroundColor(Color.TRANSPARENT);
			setContentView(view);
		}
		ButterKnife.setDebug(Config.isDebug);
		// Binding needs the content view in place; @BindView fields are null until this line.
		ButterKnife.bind(this);
		EventBusHelp.register(this);
		// initData runs before initView, and both run after binding and event bus registration, so
		// subclasses can use bound views and events in either one.
		initData();
		initView();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReLoginEvent event) {
		ActivityHelp.toActivity(this, LoginActivity.class);
		LogHelp.d("lyg", "native call login activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The orientation is forced before super.onResume, so the activity is set to portrait
		// before analytics reports the resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//注销
		EventBusHelp.unregister(this);
		// The process-wide handler would otherwise keep this activity after it is gone.
		if (Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
			Thread.setDefaultUncaughtExceptionHandler(systemHandler);
		}
	}

	//设置主布局：getCotentView（抽象），初始化视图：initView，初始化数据：initData
	protected abstract Object getCotentView();

	protected void hideSystemTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void initData() {
	}

	protected void initView() {
	}

	protected void showToastLong(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	protected void showToastShort(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}


	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// The manager is fetched on every call and kept in the public field.
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getWindow().getAttributes().softInputMode ==
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			return;
		// Without a focused view there is no window token to pass, so the keyboard is left as it
		// is.
		if (this.getCurrentFocus() != null)
			manager.hideSoftInputFromWindow(this
							.getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
