/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;

/**
 * The player, without a decoder: it takes a source (a vid with its play auth), and on prepare
 * reports prepared (or an error for a source without a vid or auth); start plays it through at
 * once and reports completion; pause, stop and release move its state. Every report comes on the
 * main thread, as the SDK's do.
 */
public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private VidAuth source;
    private CacheConfig cacheConfig;
    private SurfaceHolder display;
    private int state = idle;
    private boolean loop;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnStateChangedListener onStateChanged;
    private OnRenderingStartListener onRenderingStart;

    public void setDataSource(VidAuth source) {
        this.source = source;
        setState(initalized);
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Repaints the current frame: with no decoder there is none to paint. */
    public void redraw() {
    }

    public void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void prepare() {
        main.post(() -> {
            if (source == null || TextUtils.isEmpty(source.getVid()) || TextUtils.isEmpty(source.getPlayAuth())) {
                setState(error);
                if (onError != null) {
                    onError.onError(new ErrorInfo(4001, "no vid or play auth"));
                }
                return;
            }
            setState(prepared);
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
        });
    }

    public void start() {
        if (state != prepared && state != paused && state != completion) {
            return;
        }
        setState(started);
        if (onRenderingStart != null) {
            onRenderingStart.onRenderingStart();
        }
        main.post(() -> {
            if (state != started || loop) {
                return;
            }
            setState(completion);
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        });
    }

    public void pause() {
        if (state == started) {
            setState(paused);
        }
    }

    public void stop() {
        setState(stopped);
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        source = null;
        display = null;
        state = idle;
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
    }
}
