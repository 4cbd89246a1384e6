/*
 * Keeps link navigation inside WebActivity's WebView and refuses pages that have certificate
 * errors.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralteza.manager.remote.WebActivity;

public final class WebActivityViewClient extends WebViewClient {

    /**
     * 对应的Activity
     */
    final WebActivity activity;

    public WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在当前的WebView中加载该URL
        WebActivity.getWebView(activity).loadUrl(url);
        return true;//返回true表示由应用自行处理该URL
    }

    /**
     * Every certificate error ends the load, with no fallback and no choice offered to the user.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时取消请求
        handler.cancel();
    }

}
