/*
 * Holds web view settings. Builder collects a URL, optional URL arguments, feature flags and a
 * listener through chained setters, and build copies each value into the new object's m-prefixed
 * fields at construction. Later setter calls on the Builder don't change those fields, but the
 * argument map is the same instance. Both classes are Parcelable. Builder's own Parceler writes
 * the URL, the map as a Serializable and five flags as bytes, then reads them back in that order.
 * The listener is never written, so a Builder read from a parcel has a null webListener.
 */
package com.solriro.zennelia.ui.web

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class WebConfigBuilder private constructor(val builder: Builder) : Parcelable {
    /* 网址 */
    internal var mUrl: String? = builder.url
    /* 网址参数 */
    internal var mUrlArgs: HashMap<String, String>? = builder.urlArgs
    /* 硬件加速 */
    internal var mHardwareAccelerateEnable: Boolean = builder.hardwareAccelerateEnable
    /* 进度条 */
    internal var mProgressEnable: Boolean = builder.progressEnable
    /* JavaScript */
    internal var mJavaScriptEnable: Boolean = builder.javaScriptEnable
    /* 缓存 */
    internal var mCacheEnable: Boolean = builder.cacheEnable
    /* webListener */
    internal var mWebListener: IWebViewListener? = builder.webListener
    internal var mRefreshEnable: Boolean = builder.refreshEnable

    @Parcelize
    class Builder : Parcelable{
        /** H5网址 */
        internal var url: String? = null
            /**
             * With private setters, code outside Builder can change these only through the chained
             * methods. The companion's create can still assign them because it sits inside
             * Builder.
             */
            private set
        /**  H5网址参数 */
        internal var urlArgs: HashMap<String, String>? = null
            private set
        /**  硬件加速 */
        internal var hardwareAccelerateEnable: Boolean = true
            private set
        /**  进度条 */
        internal var progressEnable: Boolean = true
            private set
        /**  JavaScript */
        internal var javaScriptEnable: Boolean = true
            private set
        /**  缓存 */
        internal var cacheEnable: Boolean = false
            private set
        /**  刷新 */
        internal var refreshEnable: Boolean = false
            private set
        /**  webListenerImpl */
        internal var webListener: IWebViewListener? = null
            private set

        /**
         * 网址
         * <P> 网址链接 </P>
         *
         * */
        fun url(url: String): Builder {
            this.url = url
            return this
        }

        /**
         * 网址参数
         * <P> 网址参数，非必填 </P>
         *
         * */
        fun urlArgs(urlArgs: HashMap<String, String>): Builder {
            this.urlArgs = urlArgs
            return this
        }

        /**
         * 硬件加速
         * <P> 硬件加速，默认为 true </P>
         * @param hardwareAccelerateEnable 是否开启硬件加速
         */
        fun hardwareAccelerateEnable(hardwareAccelerateEnable: Boolean): Builder {
            this.hardwareAccelerateEnable = hardwareAccelerateEnable
            return this
        }

        /**
         * 进度条
         * <P> 进度条展示，默认为 true</P>
         * @param progressEnable 是否展示进度条
         */
        fun progressEnable(progressEnable: Boolean): Builder {
            this.progressEnable = progressEnable
            return this
        }

        /**
         * JavaScript
         * <P> JavaScript展示，默认为 true</P>
         * @param javaScriptEnable 是否展示JavaScript
         */
        fun javaScriptEnable(javaScriptEnable: Boolean): Builder {
            this.javaScriptEnable = javaScriptEnable
            return this
        }

        /**
         * 缓存
         * <P> 缓存展示，默认为 false</P>
         * @param cacheEnable 是否展示缓存
         */
        fun cacheEnable(cacheEnable: Boolean): Builder {
            this.cacheEnable = cacheEnable
            return this
        }

        /**
         * 刷新
         * <P> 刷新展示，默认为 false</P>
         * @param refreshEnable 是否展示刷新
         */
        fun refreshEnable(refreshEnable: Boolean): Builder {
            this.refreshEnable = refreshEnable
            return this
        }

        /**
         * Webview 事件监听
         * <P> 注入部分事件 </P>
         * */
        fun webListenerImpl(mWebListener: IWebViewListener): Builder {
            this.webListener = mWebListener
            return this
        }

        /**
         * Each call makes a new object from the current values, so one Builder can produce several
         * configs.
         */
        fun build(): WebConfigBuilder {
            return WebConfigBuilder(this)
        }

        companion object : Parceler<Builder> {
            override fun Builder.write(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeSerializable(urlArgs)
                // Flags are written as 1 or 0 and read back as true for any non-zero byte.
                parcel.writeByte(if (hardwareAccelerateEnable) 1 else 0)
                parcel.writeByte(if (progressEnable) 1 else 0)
                parcel.writeByte(if (javaScriptEnable) 1 else 0)
                parcel.writeByte(if (cacheEnable) 1 else 0)
                parcel.writeByte(if (refreshEnable) 1 else 0)
            }

            @Suppress("UNCHECKED_CAST")
            override fun create(parcel: Parcel): Builder = Builder().apply {
                url = parcel.readString()
                urlArgs = parcel.readSerializable() as HashMap<String, String>?
                hardwareAccelerateEnable = parcel.readByte() != 0.toByte()
                progressEnable = parcel.readByte() != 0.toByte()
                javaScriptEnable = parcel.readByte() != 0.toByte()
                cacheEnable = parcel.readByte() != 0.toByte()
                refreshEnable = parcel.readByte() != 0.toByte()
            }
        }

    }
}
