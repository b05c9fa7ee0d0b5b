/*
 * Keeps one Aliyun log producer client per type string and sends objects through it. createClient
 * must run for a type before sendLog delivers anything for that type. Each log carries the base
 * fields, device info, and the object as per-key JSON fields when it is a Map, or else whole under
 * content.
 */
package com.solriro.common.alilog

import android.content.Context
import android.os.Build

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.solriro.zennelia.common.utils.JsonUtils

object AliLogManager {
    /**
     * Keyed by type; entries are only added, once per type.
     */
    val logMap: MutableMap<String, LogProducerClient> = mutableMapOf()
    /**
     * Fields copied into every log; setBaseInfo replaces the map rather than merging.
     */
    var baseMap: MutableMap<String, Any> = mutableMapOf()
    fun setBaseInfo(map: MutableMap<String, Any>) {
        baseMap = map
    }

    fun sendLog(obj: Any, type: String) {
        val log = Log()
        val client = logMap[type]
        // Base fields are filled before the client check, so with no client for type this work is
        // discarded.
        if (!baseMap.isNullOrEmpty()) {
            for (mutableEntry in baseMap) {
                val key = mutableEntry.key
                val value = mutableEntry.value
                // Strings go in unchanged; any other value goes through JsonUtils.toJson.
                if (value is String) {
                    log.putContent(key, value)
                } else {
                    log.putContent(key, JsonUtils.toJson(mutableEntry.value))
                }
            }
        }
        if (client != null) {
            log.putContent("phoneInfo", getMobileDeviceInfo())
            // A Map becomes one field per key with a JSON-converted value; any other object
            // becomes a single content field.
            if (obj is Map<*, *>) {
                val map = JsonUtils.bean2Map(obj)
                for (mutableEntry in map) {
                    val key = mutableEntry.key
                    val value = JsonUtils.toJson(mutableEntry.value)
                    log.putContent(key, value)
                }
            } else {
                log.putContent("content", JsonUtils.toJson(obj))
            }
            client.addLog(log, 1)
        }
    }

    // 创建logconfig
    fun  createClient(context: Context, logConfig: AliLogConfig, type: String,listener: LogSuccessListener?) {
        // Returns early if type already has a client, so a later call with another config or
        // listener is ignored.
        if(logMap[type] != null) return
        val client = createClient(context, type,logConfig,listener)
        logMap[type] = client

    }

    private fun createClient(context: Context, type: String, logConfig: AliLogConfig, listener: LogSuccessListener?): LogProducerClient {
        val config = LogProducerConfig(context, logConfig.endpoint, logConfig.project, logConfig.logstore, logConfig.accesskeyid, logConfig.accesskeysecret, logConfig.securityToken)
        config.setTopic("test_topic")
        config.addTag("test", "test_tag")
        // packageflush
        config.setPacketLogBytes(1024 * 1024) //1MB
        // Along with the 1 MB byte size above, packets are bounded at 1024 logs and a 3000 ms
        // timeout.
        config.setPacketLogCount(1024)
        config.setPacketTimeout(3000)
        // buffer limit
        config.setMaxBufferLimit(64 * 1024 * 1024) //64MB
        // send thread count
        config.setSendThreadCount(1)
        // persistent
        config.setPersistent(0)
        // Each type gets its own file, e.g. type crash gives filesDir/crash/log.dat.
        config.setPersistentFilePath(context.filesDir.toString() + "/" + type + "/log.dat")
        config.setPersistentForceFlush(1)
        // Persisted data is capped at 10 files of 1 MB each and 65536 logs.
        config.setPersistentMaxFileCount(10)
        config.setPersistentMaxFileSize(1024 * 1024)
        config.setPersistentMaxLogCount(65536)
        // connect timeout
        config.setConnectTimeoutSec(10)
        // send timeout
        config.setSendTimeoutSec(10)
        // destroy flusher timeout sec
        config.setDestroyFlusherWaitSec(2)
        // destroy sender timeout sec
        config.setDestroySenderWaitSec(2)
        // compress
        config.setCompressType(1)
        // ntp
        config.setNtpTimeOffset(3)
        // max log delay time(sec)
        config.setMaxLogDelayTime(7 * 24 * 60 * 60) // 7 day
        // drop delay log
        config.setDropDelayLog(0) // 0关闭 1开启
        // drop unauthorized log
        config.setDropUnauthorizedLog(0)
        // For each reported result it prints the result and calls onSuccess only when the result
        // is OK; failures only reach standard output.
        return LogProducerClient(config, object : LogProducerCallback {
            override fun onCall(i: Int, s: String?, s1: String?, i1: Int, i2: Int) {
                val result = LogProducerResult.fromInt(i)
                System.out.printf("%s %s %s %s %s%n", result, s, s1, i1, i2)
                listener?.apply {
                    if(result.isLogProducerResultOk()) onSuccess()
                }
            }
        })
    }

    // 获取手机型号信息
    private fun getMobileDeviceInfo(): String = """
             手机品牌: ${Build.BRAND}
             手机型号: ${Build.MODEL}API版本: ${Build.VERSION.SDK_INT}
             系统版本: ${Build.VERSION.RELEASE}
             """.trimIndent()
}
