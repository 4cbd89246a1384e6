/*
 * An object meant to be exposed to page JavaScript in WebActivity's WebView. It keeps the activity
 * and marks back with @JavascriptInterface, which script needs in order to call the method from
 * API 17 on.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.ralteza.manager.remote.WebActivity;

public final class WebActivityJsBridge {
    /**
     * 对应的Activity
     */
    final WebActivity activity;

    private WebActivityJsBridge(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; construction only stores the activity.
     */
    public WebActivityJsBridge(WebActivity activity, byte unused) {
        this(activity);
    }

    @JavascriptInterface
    public final void back() {
    }
}
