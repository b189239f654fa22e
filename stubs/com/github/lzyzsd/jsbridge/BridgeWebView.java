// Stand-in for JsBridge: a WebView whose page calls the registered Java handlers through window.WebViewJavascriptBridge.callHandler(name, data[, callbackName]); an answer goes to the page's function of that callback name.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** The name under which the page finds the bridge. */
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** What the page sees: calls arrive on a JavaScript thread and are run on the main thread. */
    public class Bridge {

        @JavascriptInterface
        public void callHandler(String handlerName, String data) {
            callHandler(handlerName, data, null);
        }

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) return;
                handler.handler(data, response -> {
                    if (callbackName == null || callbackName.isEmpty()) return;
                    evaluateJavascript("window." + callbackName + " && window." + callbackName + "("
                            + JSONObject.quote(response == null ? "" : response) + ");", null);
                });
            });
        }
    }
}
