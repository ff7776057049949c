package com.zendenor.xuehu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendenor.xuehu.ui.activity.BaseFragmentActivity;
import com.zendenor.xuehu.utils.EventBusHelp;

/**
 * Base for the app's fragments, mirroring BaseFragmentActivity: onCreateView inflates getContentId(),
 * binds the views, registers on the event bus, then runs initData and initView. The subscription
 * lives as long as the view, so a detached fragment whose views are unbound gets no more events.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        // Views are bound before initData and initView, so both may use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        EventBusHelp.register(this);
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister before unbind, so no event handler runs against view fields that unbind has
        // just cleared.
        EventBusHelp.unregister(this);
        unbinder.unbind();
    }

    //设置主布局：getContentId（抽象），初始化数据：initData，初始化视图：initView
    public abstract int getContentId();

    public void initData() {
    }

    public void initView() {
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        ((BaseFragmentActivity) getActivity()).hideKeyboard();
    }

    /**
     * 显示软键盘
     */
    protected void showSoftKeyboard(EditText editText) {
        // Needs the fragment attached; getActivity() is null otherwise. hideSoftKeyboard above
        // also requires the host to be a BaseFragmentActivity.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
