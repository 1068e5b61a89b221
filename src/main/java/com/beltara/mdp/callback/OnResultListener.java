package com.beltara.mdp.callback;

/**
 * Told once, on the main thread, whether a task succeeded.
 */
public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
