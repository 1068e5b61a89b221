package com.beltara.mdp.callback;

/**
 * Told once, on the main thread, what a task fetched or why it failed.
 */
public interface OnDownloadResultListener {
    void onSuccess(Object result);

    void onFailure(String errorCode, String errorMessage);
}
