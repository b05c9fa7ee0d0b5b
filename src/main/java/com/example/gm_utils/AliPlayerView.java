/*
 * Hosts the native video player layout inside a Flutter screen as a platform view and answers
 * player commands sent over the "ali_player_view" method channel. The constructor inflates the
 * layout and then init() finds the inner GMAliPlayerView, registers this object as the channel
 * handler, applies cache settings and makes a tap pause playback. A "data" call hands a video id
 * and play auth to the player, which then loads and starts on its own. A "close" call or dispose()
 * releases the player.
 */
package com.example.gm_utils;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.VidAuth;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class AliPlayerView implements MethodChannel.MethodCallHandler, PlatformView {

    private View view;

    private GMAliPlayerView playerView;

    private BinaryMessenger messenger;
    private Context context;

    private Map params;

    AliPlayer aliyunVodPlayer;

    private MethodChannel channel;

    /**
     * Every instance registers under this one fixed name, so on a given messenger the handler set
     * last is the one that receives calls.
     */
    private static final String CHANNEL_NAME = "ali_player_view";


    public AliPlayerView(Context context, BinaryMessenger messenger, Map params) {
        this.messenger = messenger;
        this.params = params;
        this.context = context;
        // The inflated layout must contain a GMAliPlayerView with id aliplayerview, because init()
        // casts that lookup directly.
        view = LayoutInflater.from(context).inflate(R.layout.activity_ali_video_play,null,false);

        init();

    }


    private void init() {
        playerView = (GMAliPlayerView) view.findViewById(R.id.aliplayerview);
        //获取FlutterView上显示的Android原生控件
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/test_save_cache";
        // Caching is switched off here; the limits passed along are 60*60 = 3600 seconds of
        // maximum cached duration and 300 MB of directory size.
        playerView.setPlayingCache(false,dir,60*60,300);
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.paused();
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
        // The handler is removed before the player is released, so late channel calls no longer
        // reach a closed player.
        channel.setMethodCallHandler(null);
        playerView.close();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method){
            case "data":
                VidAuth vidAuth = new VidAuth();
                // The arguments must be a map whose "vid" and "playAuth" entries are strings, or
                // the casts fail.
                Map map = (Map) call.arguments;
                vidAuth.setVid((String) map.get("vid"));
                vidAuth.setPlayAuth((String) map.get("playAuth"));
                // The region is fixed, whatever the caller sends.
                vidAuth.setRegion("cn-shanghai");
                playerView.setAuthInfo(vidAuth);
                // Success is reported once loading is requested, not once playback begins, because
                // preparation finishes asynchronously.
                result.success(null);
                break;
            case "close":
                playerView.close();
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
