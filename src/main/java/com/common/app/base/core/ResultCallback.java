/*
 * Generic result sink; BridgeWebView serializes each result to JSON for the page.
 */
package com.common.app.base.core;

/**
 * 把结果回传给js
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
