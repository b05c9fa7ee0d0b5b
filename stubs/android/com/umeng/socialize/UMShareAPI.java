/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** No platform app is reached here, so there is no pending share to finish or release. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
