/*
 * Sets up the Umeng SDK for WeChat and QQ sharing, shows a share board at the bottom of the
 * screen, and records share events for analytics. initShare runs first: it initialises UMConfigure
 * with the app key and registers the credentials of each platform the config asks for.
 * shareMessage builds a board from the config's share types. Tapping a button maps its label to a
 * SHARE_MEDIA, sends an analytics event and hands off to shareActionConfig, which builds image or
 * web media and starts the share with a listener. The board's ShareAction is kept so
 * shareActionClose can dismiss it, and shareActivityOnResult and shareRelease pass activity
 * results and teardown on to UMShareAPI.
 */
package com.zennelia.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public class ShareManager {
    private Context mContext;
    /**
     * Holds the board from the most recent shareMessage call and is replaced on each call, so
     * shareActionClose only reaches the latest board.
     */
    private ShareAction mShareAction;
    /**
     * Compared with SHARE_MEDIA.name() in onResult to pick out favourite results.
     */
    private static final String WEIXIN_FAVORITE = "WEIXIN_FAVORITE";

    /**
     * These values are the button labels on the board. The onclick switch in shareMessage compares
     * the tapped label against string literals equal to these values, so changing one means
     * changing both.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        String WEIXIN_CIRCLE = "朋友圈";
        String WEIXIN = "微信";
        String QQ = "QQ";
    }

    /**
     * Chooses the media kind built in shareActionConfig; any other value makes it throw
     * IllegalArgumentException.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannel {
        int URL = 1;
        int IMAGE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface APPType {
        int Zennelia2_Admin = 1;
        int Zennelia2_Sale = 2;
        int Zennelia3 = 3;
    }


    /**
     * Holder idiom: the single instance is created when getInstance first touches Holder, and JVM
     * class initialisation guarantees it is built once.
     */
    private static class Holder {
        private static ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return Holder.instance;
    }

    private ShareManager() {
    }

    /**
     * Each check runs just before the step it guards, so a throw partway through leaves the
     * earlier steps done. For example, when WeChat is needed but its key is empty,
     * UMConfigure.init has already run and QQ is never registered. The platform checks run only
     * when isWechatNeed or isQqNeed is true.
     */
    public void initShare(Context mContext, ShareInitConfig config) {
        this.mContext = mContext;
        if (config.getAppKey().isEmpty()) {
            throw new IllegalArgumentException("Appkey 非法");
        }
        UMConfigure.init(mContext, config.getAppKey(), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        if (config.isWechatNeed()) {
            if (config.getWechatAppId().isEmpty()) {
                throw new IllegalArgumentException("Wechat AppId Error");
            }
            if (config.getWechatAppKey().isEmpty()) {
                throw new IllegalArgumentException("Wechat AppKey Error");
            }
            PlatformConfig.setWeixin(config.getWechatAppId(), config.getWechatAppKey());
        }
        if (config.isQqNeed()) {
            if (config.getQqAppId().isEmpty()) {
                throw new IllegalArgumentException("QQ AppId Error");
            }
            if (config.getQqAppKey().isEmpty()) {
                throw new IllegalArgumentException("QQ AppKey Error");
            }
            PlatformConfig.setQQZone(config.getQqAppId(), config.getQqAppKey());
        }

        // SDK logging is switched off once setup has finished; logEnable also writes UMConfigure's
        // field list to the log.
        logEnable(false);
    }


    /**
     * Holds the activity through a WeakReference so a pending share callback does not keep a
     * finished activity alive. Each callback checks get() for null and skips the toast when the
     * activity is gone.
     */
    static class CustomShareListener<T extends Activity> implements UMShareListener {

        private WeakReference<T> mActivity;

        private CustomShareListener(T activity) {
            mActivity = new WeakReference<T>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favourite results are recognised by the enum's name string and get a toast with the
            // platform name followed by the collection_success text.
            if (platform.name().equals(WEIXIN_FAVORITE)) {
                Activity activity = mActivity.get();
                if (activity != null) {
                    Toast.makeText(activity, platform + activity.getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (platform != SHARE_MEDIA.MORE
                        && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors from the listed platforms produce no toast; for any other platform the
            // platform name is shown followed by the share_error text.
            if (platform != SHARE_MEDIA.MORE
                    && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Activity activity = mActivity.get();
                if (activity != null) {
                    Toast.makeText(activity, platform + activity.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onError, a cancel shows a toast for every platform.
            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, platform + activity.getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    }

    /**
     * Convenience form that reports outcomes as toasts through a CustomShareListener wrapped
     * around the same activity.
     */
    public void shareMessage(Activity activity, ShareContentConfig contentConfig) {

        UMShareListener mShareListener = new CustomShareListener<>(activity);
        shareMessage(activity, contentConfig, mShareListener);
    }

    /**
     * The share board of the config's platforms, as above; the share picked on it reports its
     * outcome to the given listener.
     */
    public void shareMessage(Activity activity, ShareContentConfig contentConfig, UMShareListener mShareListener) {

        mShareAction = new ShareAction(activity);
        // The order of getShareTypes sets the button order, and strings matching no ShareType are
        // skipped without a button.
        for (String shareType : Arrays.asList(contentConfig.getShareTypes())) {
            switch (shareType) {
                case ShareType.QQ:
                    // The first argument is the label that onclick later reads back as mShowWord
                    // to choose the platform.
                    mShareAction.addButton(ShareType.QQ, "umeng_socialize_qq", "umeng_socialize_qq", "qq");
                    break;
                case ShareType.WEIXIN:
                    mShareAction.addButton(ShareType.WEIXIN, "umeng_socialize_wechat", "umeng_socialize_wechat", "wechat");
                    break;
                case ShareType.WEIXIN_CIRCLE:
                    mShareAction.addButton(ShareType.WEIXIN_CIRCLE, "umeng_socialize_wxcircle", "umeng_socialize_wxcircle", "wxcircle");
                    break;
                default:
                    break;
            }
        }
        mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                SHARE_MEDIA share_media1;
                // The share_media argument is ignored, and the platform is derived from the button
                // label instead. For example, tapping the button labelled ShareType.WEIXIN yields
                // SHARE_MEDIA.WEIXIN and records a platform name on the config before statistics
                // run. An unknown label throws inside the click callback.
                switch (snsPlatform.mShowWord) {
                    case "QQ":
                        share_media1 = SHARE_MEDIA.QQ;
                        contentConfig.setSharePlatform("QQ");
                        break;
                    case "微信":
                        share_media1 = SHARE_MEDIA.WEIXIN;
                        contentConfig.setSharePlatform("微信好友");
                        break;
                    case "朋友圈":
                        share_media1 = SHARE_MEDIA.WEIXIN_CIRCLE;
                        contentConfig.setSharePlatform("微信朋友圈");
                        break;
                    default:
                        throw new IllegalArgumentException("非法参数~");
                }

                // Statistics are sent before the share starts, so a tap is counted even if
                // shareActionConfig later returns early, or the share fails or is cancelled.
                UMengStatistics(activity, contentConfig);
                shareActionConfig(activity, contentConfig, mShareListener, share_media1);
            }
        });
        // The board sits at the bottom with no title, indicator, cancel button or item background;
        // dismissal goes to the config's own listener.
        ShareBoardConfig boardConfig = new ShareBoardConfig();
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        boardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        boardConfig.setOnDismissListener(contentConfig.getOndismissListener());
        boardConfig.setTitleVisibility(false);
        boardConfig.setIndicatorVisibility(false);
        boardConfig.setCancelButtonVisibility(false);
        mShareAction.open(boardConfig);
    }

    /**
     * Sends a "Social_share" event whose only attribute is the config's desc.
     */
    private void UMengStatistics(Context activity, ShareContentConfig contentConfig) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("desc", contentConfig.getDesc());
        MobclickAgent.onEvent(activity, "Social_share", map);
        Log.e(this.getClass().getSimpleName(), "UMengStatistics:" + contentConfig.getDesc());
    }

    /**
     * Sends an "Alinyun_phone_login" event with the given code and message as attributes; it is
     * independent of the sharing flow.
     */
    public void UMengStatisticsAliLogin(Context activity, String code, String msg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("return_code", code);
        map.put("return_msg", msg);
        MobclickAgent.onEvent(activity, "Alinyun_phone_login", map);
        Log.e(this.getClass().getSimpleName(), "UMengStatistics:" + msg);
    }

    private void shareActionConfig(Activity activity, ShareContentConfig config, UMShareListener listener, SHARE_MEDIA platform) {
        String imgUrl = config.getImgUrl();
        String imgThumbUrl = config.getImgThumbUrl();
        String desc = config.getDescription();
        // An empty description becomes a single space before it is set on the web media in the URL
        // branch.
        if (TextUtils.isEmpty(desc)) {
            desc = " ";
        }
        switch (config.getShareChannel()) {
            case ShareChannel.IMAGE:
                byte[] imgData = config.getImgdata();
                UMImage umImage;
                // Raw image bytes take priority, and the same bytes also serve as the thumbnail.
                // Without bytes, both URLs are required: if either is empty the method returns
                // without sharing, so the listener gets no callback.
                if (imgData != null) {
                    umImage = new UMImage(activity, imgData);
                    UMImage thumb = new UMImage(activity, imgData);
                    umImage.setThumb(thumb);
                } else {
                    if (TextUtils.isEmpty(imgUrl)) return;
                    if (TextUtils.isEmpty(imgThumbUrl)) return;
                    umImage = new UMImage(activity, imgUrl);
                    umImage.setThumb(new UMImage(activity, imgThumbUrl));
                }
                // A separate ShareAction performs the actual share, leaving the board's
                // mShareAction untouched.
                new ShareAction(activity)
                        .withMedia(umImage)
                        .setPlatform(platform)
                        .setCallback(listener).share();
                break;
            case ShareChannel.URL:
                UMWeb umWeb = new UMWeb(config.getUrl());
                // For every platform except WEIXIN_CIRCLE, when a module is set, "|" plus the
                // module is removed from the title. For example, with title "News|sports" and
                // module "sports", QQ gets "News" while WEIXIN_CIRCLE keeps "News|sports".
                if (platform != SHARE_MEDIA.WEIXIN_CIRCLE && !TextUtils.isEmpty(config.getModule())) {
                    umWeb.setTitle(config.getTitle().replace("|" + config.getModule(), ""));
                } else {
                    umWeb.setTitle(config.getTitle());
                }
                umWeb.setDescription(desc);
                // Only imgUrl is used for the web thumbnail; without it the link is shared with no
                // thumbnail.
                if (!TextUtils.isEmpty(imgUrl))
                    umWeb.setThumb(new UMImage(activity, config.getImgUrl()));
                new ShareAction(activity)
                        .withMedia(umWeb)
                        .setPlatform(platform)
                        .setCallback(listener).share();
                break;
            default:
                throw new IllegalArgumentException("非法参数~");
        }
    }

    /**
     * Does nothing until shareMessage has run at least once.
     */
    public void shareActionClose() {
        if (mShareAction != null)
            mShareAction.close();
    }

    public void shareRelease(Context context) {
        UMShareAPI.get(context).release();
    }

    public void shareActivityOnResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the host activity's result on to UMShareAPI so a share started from that activity
        // can complete.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the SDK log flag first, then lists UMConfigure's declared fields by reflection.
     */
    private void logEnable(Boolean enable) {
        UMConfigure.setLogEnabled(enable);
        try {
            // Dumps the declared fields of UMConfigure to the log
            Class fieldClass = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] ff = fieldClass.getDeclaredFields();
            for (Field f : ff) {
                Log.e("xxxxxx", "ff=" + f.getName() + "   " + f.getType().getName());
            }
        } catch (ClassNotFoundException e) {

            // A missing class only prints a stack trace, so the method never throws
            // ClassNotFoundException and initShare carries on.
            e.printStackTrace();
        }
    }


}
