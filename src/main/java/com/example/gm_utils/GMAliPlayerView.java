/*
 * Wraps one Aliyun player in a RelativeLayout that stacks a full-size SurfaceView for the video
 * and a centred play icon that is hidden at first. Construction builds the surface, then the
 * player bound to its holder, then the icon. setAuthInfo sets the source and prepares it, and the
 * prepared listener starts playback without further calls. A pause raises state 4, which shows the
 * icon, and tapping the icon resumes and hides it again. close() releases the player and clears
 * the field, which turns the null-checked methods into no-ops afterwards.
 */
package com.example.gm_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.utils.VcPlayerLog;

public class GMAliPlayerView extends RelativeLayout{

    private static final String TAG = GMAliPlayerView.class.getSimpleName();
    private AliPlayer mAliyunVodPlayer;
    private ImageView playImageView;

    private static final int ACCURATE = 5 * 60 * 1000;
    /**
     * surface 视图，内部视图
     */
    private SurfaceView mSurfaceView;
    /**
     * Holds the source most recently given to setAuthInfo.
     */
    private VidAuth mAliyunPlayAuth;


    public GMAliPlayerView(Context context) {
        super(context);
        initVideoView();
    }

    public GMAliPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public GMAliPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    private void initVideoView() {
        // The order matters: initAliVcPlayer reads the holder of mSurfaceView, so the surface must
        // exist first, and the icon is added last so it is drawn above the video.
        initSurfaceView();
        initAliVcPlayer();
        initPlayImg();
    }

    private void initPlayImg(){
        playImageView = new ImageView(getContext());
        playImageView.setImageResource(R.mipmap.video_play);
        playImageView.setVisibility(GONE);
        addSubViewByCenter(playImageView);
        playImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from the paused state and hides the icon, which stays hidden until the
                // next pause.
                mAliyunVodPlayer.start();
                playImageView.setVisibility(GONE);
            }
        });
    }

    private void addSubViewByCenter(View view){
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT and CENTER_IN_PARENT the icon keeps its own size and sits in the
        // middle of the video area.
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, mParams);

    }

    private void initSurfaceView() {
        // The surface is built with the application context rather than the view's context.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = " + "surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) {
                    // The surface can be destroyed and created again, for example when the view is
                    // hidden and shown, so the display is attached again and redraw repaints the
                    // current frame.
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
                VcPlayerLog.d(TAG, " surfaceChanged " + "surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = " + "surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) {
                    // The display is detached when the surface goes away, so the player stops
                    // holding a surface that no longer exists.
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
    }

    private void addSubView(View view) {
        addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    private void initAliVcPlayer() {
        // The player is created once per view, with the application context.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        listener();
        // The holder is attached now, even before surfaceCreated fires, and surfaceCreated
        // attaches it again later.
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
    }

    /**
     * 初始化ui后台通知和视频状态相关的
     */
    private void listener() {
        // Of the listeners set below, only the prepared listener and the state-changed listener
        // act; the rest have empty bodies.
        mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Preparation started by setAuthInfo ends here, so every newly set source begins
                // playing on its own.
                mAliyunVodPlayer.start();
            }
        });
        mAliyunVodPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }
        });
        mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

            }
        });
        mAliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });
        mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        mAliyunVodPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        mAliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleHide(long l) {

            }

            @Override
            public void onSubtitleShow(long l, String s) {

            }
        });
        mAliyunVodPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }
        });
        mAliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                // 4: paused state
                if (i == 4){
                    // Only this pause branch shows the icon, and only the icon's own click
                    // listener hides it.
                    playImageView.setVisibility(VISIBLE);
                }
            }
        });
        mAliyunVodPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {

            }
        });
    }

    /**
     * 设置播放缓存
     */
    public void setPlayingCache(boolean isEnable, String saveDir, int maxDuration, long maxSize) {
        // After close() the player field is null, so later cache settings are silently dropped.
        if (mAliyunVodPlayer != null) {
            CacheConfig cacheConfig = new CacheConfig();
            // When false, the directory and limits are still stored in the config but caching is
            // off.
            cacheConfig.mEnable = isEnable;
            cacheConfig.mDir = saveDir;
            //设置缓存文件最大时长
            cacheConfig.mMaxDurationS = maxDuration;
            //缓存目录的最大大小。单位MB，这里设置最大can cacheConfig.mMaxSizeMB MB的空间来缓存视频
            cacheConfig.mMaxSizeMB = (int) maxSize;
            //设置缓存配置
            mAliyunVodPlayer.setCacheConfig(cacheConfig);
        }
    }

    public void paused(){
        mAliyunVodPlayer.pause();
    }

    public void setAuthInfo(VidAuth vidAuth){
        // Once close() has run, new sources are ignored rather than reviving the player.
        if (mAliyunVodPlayer == null) {
            return;
        }
        // This only clears the stored auth reference; the player itself is given the new source
        // right after.
        clearAllSource();
        mAliyunPlayAuth = vidAuth;
        mAliyunVodPlayer.setDataSource(mAliyunPlayAuth);
        // prepare() returns at once, and playback is started later by the prepared listener.
        mAliyunVodPlayer.prepare();
    }

    private void clearAllSource() {
        mAliyunPlayAuth = null;
    }

    public void close() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        //记得页面销毁的时候，将AliPlayer实例destroy，释放所有资源。
        mAliyunVodPlayer.release();
        // Clearing the field makes repeated close() calls, and later setAuthInfo or
        // setPlayingCache calls, return early.
        mAliyunVodPlayer = null;
    }
}
