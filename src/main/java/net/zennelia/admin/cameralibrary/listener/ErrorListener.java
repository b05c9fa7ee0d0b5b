package net.zennelia.admin.cameralibrary.listener;

/**
 * Told when the camera can't be used. onError comes on the camera's own thread.
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
