// Stand-in for JsBridge: Java code the page calls by name, with the data it sends.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
