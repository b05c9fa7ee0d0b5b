/*
 * Stand-in for the Flutter embedding's ActivityControlSurface (io.flutter, not served): the host
 * activity (a Flutter container) attaches the engine to itself and hands its permission and
 * activity results to the plug-ins that asked for them.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity);

    void detachFromActivity();

    Activity getAttachedActivity();

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
