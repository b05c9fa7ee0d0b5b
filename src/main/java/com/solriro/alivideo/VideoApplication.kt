/*
 * Sets up the app process for the video module and seeds it with sample media. onCreate runs the
 * setup in a fixed order: logging, the HTTP client, the shared context, VideoManager with a blue
 * theme and the TEST environment, Fresco, and finally a sample Attachment. The two private
 * builders each return an Attachment holding a private and a public list of PicVideoBean items.
 * Each item is either a picture (a cover URL only) or a video (a cover URL plus
 * PlayParameter.VID).
 */
package com.solriro.alivideo

import android.app.Application
import android.content.Context

import com.aliyun.common.httpfinal.QupaiHttpFinal
import com.facebook.drawee.backends.pipeline.Fresco
import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.bean.PicVideoBean
import com.solriro.alivideo.bean.ShowType
import com.solriro.alivideo.manager.ENVIRONMENT
import com.solriro.alivideo.manager.Theme
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.manager.VideoParam
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.util.L

class VideoApplication : Application() {

    companion object {

        /**
         * Application-wide context. It stays null until onCreate runs, and the private setter
         * means only this class can assign it.
         */
        var context: Context? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        L.init(false, "alivideo")
        QupaiHttpFinal.getInstance().initOkHttpFinal()
        // This must come before VideoManager.init, because the next call dereferences context with
        // !! and would throw if it were still null.
        context = applicationContext
        // This has to run before anything reads VideoManager.videoParam, such as setMaskToken.
        // That property is lateinit and throws if it is read before init assigns it.
        VideoManager.init(
            context!!, VideoParam.Builder()
                .setTheme(Theme.BLUE_PRO)
                .setEnvironment(ENVIRONMENT.TEST)
                .setMaskToken("")
                .build()
        )
        Fresco.initialize(this)

        // The sample data is stored straight into the shared field without posting
        // GetDataSuccessEvent, unlike VideoManager.setDataAndNotify.
        VideoManager.attachment = getTestData()

    }

    /**
     * Only two bean instances are built here. Each list holds each of them three times: the
     * private list alternates pic and video, and the public list has two pictures followed by four
     * videos.
     */
    private fun getNewData() = Attachment().apply {
        val picBean = PicVideoBean(ShowType.PIC).apply {
            id = "pic2"
            picUrl =
                "http://img1.imgtn.bdimg.com/it/u=3880175039,1459037184&fm=11&gp=0.jpg"
        }
        val videoBean = PicVideoBean(ShowType.VIDEO).apply {
            id = "vid2"
            picUrl =
                "http://5b0988e595225.cdn.sohucs.com/images/20180804/07561d13a1db4f74a70b46349121889e.jpeg"
            vid = PlayParameter.VID
        }
        this.privatePicVideoList =
            arrayListOf(picBean, videoBean, picBean, videoBean, picBean, videoBean)
        this.publicPicVideoList =
            arrayListOf(picBean, picBean, videoBean, videoBean, videoBean, videoBean)
    }

    /**
     * The private list gets six distinct beans, alternating picture and video, with ids pic1,
     * vid1, pic2, vid2, pic3, vid3.
     */
    private fun getTestData() = Attachment().apply {
        val picBean = PicVideoBean(ShowType.PIC).apply {
            id = "pic1"
            picUrl = "http://i1.zhiaigou.com/uploads/tu/201701/798/zb32n0dcmhv.jpg"
        }
        val videoBean = PicVideoBean(ShowType.VIDEO).apply {
            id = "vid1"
            picUrl =
                "http://cover.example/prod/databox/p/api/video/cover_url?vid=d348c982934143c29c82845d6d69826b"
            // Every video bean here, and in getNewData, shares the same PlayParameter.VID, so all
            // of them play the same video even though their covers differ.
            vid = PlayParameter.VID
        }
        val picBean2 = PicVideoBean(ShowType.PIC).apply {
            picUrl = "http://i1.zhiaigou.com/uploads/tu/201701/798/zb32n0dcmhv.jpg"
            id = "pic2"
        }
        val videoBean2 = PicVideoBean(ShowType.VIDEO).apply {
            picUrl =
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1569912595&di=1342a717778263b9f6a28cddf69b2052&imgtype=jpg&er=1&src=http%3A%2F%2Fpic.kekenet.com%2F2017%2F0406%2F43991491456805.jpg"
            vid = PlayParameter.VID
            id = "vid2"
        }
        val picBean3 = PicVideoBean(ShowType.PIC).apply {
            id = "pic3"
            picUrl = "http://i1.zhiaigou.com/uploads/tu/201701/798/zb32n0dcmhv.jpg"
        }
        val videoBean3 = PicVideoBean(ShowType.VIDEO).apply {
            id = "vid3"
            picUrl =
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1569912595&di=1342a717778263b9f6a28cddf69b2052&imgtype=jpg&er=1&src=http%3A%2F%2Fpic.kekenet.com%2F2017%2F0406%2F43991491456805.jpg"
            vid = PlayParameter.VID
        }
        this.privatePicVideoList = arrayListOf<PicVideoBean>().apply {
            add(picBean)
            add(videoBean)
            add(picBean2)
            add(videoBean2)
            add(picBean3)
            add(videoBean3)
        }
        // The public list reuses picBean3 twice and videoBean3 four times. These are the same
        // object instances with the same ids, so changing one entry changes all its copies, and
        // id-based lookups match more than one position.
        this.publicPicVideoList = arrayListOf<PicVideoBean>().apply {
            add(picBean3)
            add(picBean3)
            add(videoBean3)
            add(videoBean3)
            add(videoBean3)
            add(videoBean3)
        }
    }
}
