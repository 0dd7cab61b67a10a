package com.model.s.net;

/** Hears the body of a request made through {@link TaskExecutor}, on the main thread; null on failure. */
public interface StringCallback {
    void onResult(String result);
}
