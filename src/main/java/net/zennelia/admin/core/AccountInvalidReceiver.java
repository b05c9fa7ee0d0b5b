package net.zennelia.admin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.module.account.LoginActivity;

/**
 * Takes the app-wide broadcasts of {@link ZenneliaInterceptor} (and of the server switch) that
 * end the session: an invalid user (err 6011) or an invalid shop (err 6091, or another server).
 * The session's data is cleared, every screen closes and the login screen opens.
 */
public class AccountInvalidReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!IZennelia.ACTION_INVALID_USER.equals(action) && !IZennelia.ACTION_INVALID_ZENNELIA.equals(action)) {
            return;
        }
        DataManager.getInstance().onLogout(false);
        AppInitHelper.finishAllActivity();
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
