/* Replacement of the location SDK's keep-alive callbacks (not served by any registry). */
package com.hdgq.locationlib.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
