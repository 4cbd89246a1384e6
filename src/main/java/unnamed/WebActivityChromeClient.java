/*
 * Controls how WebActivity's WebView treats the page. It hides the progress bar once loading
 * completes, refuses geolocation, doubles storage quotas on request, swaps the WebView for a
 * page's full-screen view and back, and answers every script dialog without showing it.
 * onShowCustomView and onHideCustomView share customView and customViewCallback, which are set
 * while a full-screen view takes the WebView's place in its parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ralteza.manager.remote.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {
    /**
     * 对应的Activity
     */
    final WebActivity activity;
    /**
     * 全屏显示使用的View
     */
    private View customView = null;
    /**
     * 全屏显示使用的回调
     */
    private CustomViewCallback customViewCallback = null;

    public WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面加载进度更新回调
     */
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Below 100 the bar is left as it is; it is only changed once the page is fully loaded.
        if (progress < 100) {
            return;
        }

        if (WebActivity.getProgressBar(activity) != null) {
            WebActivity.getProgressBar(activity).setVisibility(View.GONE);
        } else {
            WebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取网站的定位
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies the origin without remembering the choice (retain is false), so no prompt appears
        // and the page is refused again on its next request.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * 自动扩展网页数据库的存储空间
     */
    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated need, so a 5 MB estimate gives a 10 MB quota; currentQuota
        // and totalUsedQuota are not considered.
        quotaUpdater.updateQuota(estimatedSize * 2); // 默认2倍
    }

    /**
     * 自动扩展网页应用缓存的存储空间
     */
    @Override
    public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(spaceNeeded * 2); // 默认2倍
    }

    /**
     * 显示自定义view
     *
     * @param view     全屏显示的View
     * @param callback 回调方法
     */
    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        if (customViewCallback != null) { // 前一次的view还未隐藏
            // A second request made while a view is shown is refused: the earlier callback is told
            // the view is hidden, and the new view is never attached.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        } else {
            // The full-screen view takes the WebView's place in the same parent; onHideCustomView
            // reverses this through the custom view's parent.
            ViewGroup parent = (ViewGroup) WebActivity.getWebView(activity).getParent();
            parent.removeView(WebActivity.getWebView(activity));
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            WebActivity.setChromeClient(activity, this);
        }
    }

    /**
     * 隐藏自定义的view
     */
    @Override
    public final void onHideCustomView() {
        // A null customView means nothing is shown, so a stray hide call does nothing.
        if (customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(WebActivity.getWebView(activity));
            customView = null;
        }
    }

    /*******************************************************************************************************************
     * 网页弹窗部分：全部拦截，不显示
     * Each is answered as if dismissed, so the page's script goes on.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The page's alert() returns at once, as if OK had been pressed.
        result.confirm();
        return true;

    }

    /**
     * Confirming lets the navigation away go ahead without asking the user.
     */
    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;


    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Cancelling makes the page's confirm() return false.
        result.cancel();
        return true;

    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Cancelling makes the page's prompt() return null, as if the user had pressed cancel.
        result.cancel();
        return true;

    }

    @Override
    public final boolean onJsTimeout() {
        // Returning true tells the WebView to interrupt the long-running script.
        return true;

    }
}
