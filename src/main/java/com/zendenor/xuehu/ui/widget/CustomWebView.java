/*
 * Configures a WebView with JavaScript, DOM storage and an app-specific user-agent suffix, then
 * routes link clicks and downloads. Every constructor calls intit, which installs a WebViewClient
 * whose routing depends on isAutoUrl and isOpenNewActivity: mail and phone links go to other apps,
 * xuehu: links open screens through doUrl, and other links load here or in a new web activity.
 * loadUrl(url, true) first rewrites the shared CookieManager so that http(s) hosts inside the
 * cookie domain receive a UserInfo cookie describing the saved web user. onScrollChanged
 * classifies each scroll as bottom, top or middle for an optional listener.
 */
package com.zendenor.xuehu.ui.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendenor.xuehu.App;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.IntentKey;
import com.zendenor.xuehu.model.WebUserEntity;
import com.zendenor.xuehu.ui.activity.LoginActivity;
import com.zendenor.xuehu.ui.activity.TopicInfoActivity;
import com.zendenor.xuehu.utils.ActivityHelp;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.SPHelp;
import com.zendenor.xuehu.utils.URLHelp;

import java.util.Map;

/**
 * 自定义WebView</br>
 * <br>
 * 自动加载URL跳转问题,isAutoUrl = false 时不自动跳转
 *
 */
public class CustomWebView extends WebView {

    /**
     * When false, shouldOverrideUrlLoading defers every URL to the default WebViewClient
     * behaviour.
     */
    private boolean isAutoUrl = true;
    /**
     * Affects only ordinary links: true opens them through ActivityHelp.showWebActivity instead of
     * loading them in this view.
     */
    private boolean isOpenNewActivity = false;
    private UrlCmd urlCmd;
    /**
     * Optional; onScrollChanged skips its bottom and top computation entirely while this is null.
     */
    OnScrollChangeListener listener;

    public CustomWebView(Context context) {
        super(context);
        intit();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intit();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intit();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle,
                         boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        intit();
    }

    public boolean isAutoUrl() {
        return isAutoUrl;
    }

    /**
     * 加载URL
     *
     * @param isUseCookie 在加载URL时是否添加Cookie
     */
    public void loadUrl(String url, boolean isUseCookie) {
        LogHelp.d("devlog", "webview load url: " + url);
        // Cookies are synced before super.loadUrl so the request for url can already carry them;
        // syncCookie logs its own errors, and the page still loads.
        if (isUseCookie) {
             syncCookie(getContext(), url);
            super.loadUrl(url);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * 设置是否自动处理URL跳转
     */
    public void setAutoUrl(boolean isAutoUrl) {
        this.isAutoUrl = isAutoUrl;
    }

    public boolean isOpenNewActivity() {
        return isOpenNewActivity;
    }

    /**
     * 设置webview开启新的activity
     */
    public void setOpenNewActivity(boolean openNewActivity) {
        isOpenNewActivity = openNewActivity;
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void intit() {
        // Called from every constructor, so these settings apply to every instance.
        WebSettings settings = this.getSettings();
        // 是否允许多窗口切换
        settings.setSupportMultipleWindows(false);
        // 设置WebView是否支持缩放。
        settings.setSupportZoom(false);
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 允许访问本地文件
        settings.setAllowFileAccess(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // 启用应用程序缓存
        settings.setAppCacheEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 启用数据库存储
        settings.setDatabaseEnabled(true);

        // This later call overrides the LOAD_NO_CACHE set above, so the effective cache mode is
        // LOAD_DEFAULT.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {//给WebView加载一个WebViewClient对象,部分WebView操作需要WebViewClient对象的辅助

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL is consumed here (returning true) only when it is non-empty and automatic
                // handling is on; a xuehu: URL that doUrl does not recognise is still consumed and
                // does nothing.
                if (!TextUtils.isEmpty(url) && isAutoUrl()) {
                    // mailto: and tel: links are handed to whichever app handles ACTION_VIEW for
                    // them instead of being loaded in the page.
                    if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // With no app for the scheme the link does nothing.
                        }
                    } else if(url.startsWith("xuehu:")){
                     doUrl(url);
                    }else {
                        if (isOpenNewActivity) {
                            ActivityHelp.showWebActivity(getContext(), url, "");
                        } else {
                            view.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // The suffix is appended with no separator, so the agent ends with the platform string
        // immediately followed by Xuehu/ and the app version.
        String agent = settings.getUserAgentString() + "Xuehu/" + App.getAppVsersion();
        settings.setUserAgentString(agent);
        setWebChromeClient(new WebChromeClient());//处理JS对话框、标题、进度等
        setDownloadListener(new FileDownloadListener());
    }

    private void doUrl(String url) {
        //登录
        if (url.startsWith("xuehu://login")) {
            ActivityHelp.toActivity(getContext(), LoginActivity.class);
            LogHelp.d("devlog", "web call login activity");
        }
        //话题详情
        else if (url.startsWith("xuehu://topic_info")) {
            toTopicInfoActivity(url, "topicid");
        }
    }

    private void toTopicInfoActivity(String url, String topicIdKey) {
        // The id is read under topicIdKey (topicid for topic_info links) from the parameter map
        // URLHelp builds from url, and passed to TopicInfoActivity under IntentKey.topicId.
        Map<String, String> requestParam = URLHelp.getRequestParam(url);
        Intent intent = new Intent(getContext(), TopicInfoActivity.class);
        LogHelp.d("devlog", "url topicId: " + requestParam.get(topicIdKey));
        intent.putExtra(IntentKey.topicId, requestParam.get(topicIdKey));
        getContext().startActivity(intent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Content height is in CSS pixels, so it is scaled to screen pixels before comparing
            // with the view's bottom edge, height plus scroll offset.
            float webcontent = getContentHeight() * getScale();// 网页内容的高度
            float webnow = getHeight() + getScrollY();
            // With content 1000 at scale 2.0 (2000) and view height 800, scrollY 1200 gives 2000,
            // within 1 px, so onPageEnd fires; the bottom test runs first, so a page exactly as
            // tall as the view reports onPageEnd at scrollY 0, not onPageTop.
            if (Math.abs(webcontent - webnow) < 1) {
                // 处于底端
                listener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                listener.onPageTop(l, t, oldl, oldt);
            } else {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface UrlCmd {

        /**
         * 处理URL命令
         *
         * @param url 地址
         */
        void url_cmd_show(String url);
    }

    public interface OnScrollChangeListener {

        /**
         * 在页面滑到底部时调用此方法
         */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /**
         * 当页面滑到顶部时调用此方法
         */
        void onPageTop(int l, int t, int oldl, int oldt);

        /**
         * 滑动处理
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * The WebView fetches nothing itself; the download URL goes to an external ACTION_VIEW handler
     * and the other parameters are ignored.
     */
    public class FileDownloadListener implements DownloadListener {

        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }

    /**
     * Every session and persistent cookie in the app-wide CookieManager is cleared before anything
     * is set, so a URL outside the cookie domain, or any load with no saved user, gets no UserInfo
     * cookie.
     */
    private void syncCookie(Context context, String url) {
        try {

            // createInstance must come before the CookieSyncManager.getInstance() call used below.
            CookieSyncManager.createInstance(context);

            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();

            cookieManager.removeAllCookie();

            cookieManager.getCookie(url);

            StringBuilder sbCookie = new StringBuilder();

            WebUserEntity entity = SPHelp.getInstance().getDao(Constant.SP.webUser, WebUserEntity.class);
            // Taken from the xuehu.cookieDomain system property with a built-in fallback; it
            // serves both for the host check and as the cookie's domain attribute.
            String cookieDomain = System.getProperty("xuehu.cookieDomain", ".learning-portal.example");
            if (null != entity && isHostInDomain(url, cookieDomain)) {
                // The value is UserInfo= followed by a JSON object of user id, account, login type
                // and app version, then domain and path=/ attributes, so the cookie covers every
                // path in the domain.
                sbCookie.append(String.format("UserInfo={\"userId\":\"%s\",\"Account\":\"%s\",\"IntType\":\"%s\",\"appVersion\":\"%s\"}", entity.getUserId(), entity.getAccount(), entity.getLoginType() + "", App.getAppVsersion()));
                sbCookie.append(String.format(";domain=%s", cookieDomain));
                sbCookie.append(String.format(";path=%s", "/"));

                String cookieValue = sbCookie.toString();

                cookieManager.setCookie(url, cookieValue);


                CookieSyncManager.getInstance().sync();
            }
            // Read back only for the debug log.
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                LogHelp.d("devlog", "webView Cookie: " + newCookie);
            }
        } catch (Exception e) {
            LogHelp.e("devlog", e);
        }
    }

    /**
     * Only http and https URLs with a host qualify. The host gets a leading dot before
     * case-insensitive suffix matching, so for domain .b.c the hosts b.c (.b.c) and a.b.c match
     * while xb.c (.xb.c) does not.
     */
    private static boolean isHostInDomain(String url, String domain) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return ("." + host.toLowerCase()).endsWith(domain.toLowerCase());
    }
}
