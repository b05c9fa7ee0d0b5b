/*
 * Detects shakes from the accelerometer and calls an OnShakeListener. onResume registers and
 * onPause unregisters the sensor listener, and readings are ignored until setEnable(true). Each
 * sample at least 100 ms after the previous one is turned into a speed from the change in x, y and
 * z. A shake fires when that speed reaches the threshold and more than 2 s have passed since the
 * previous shake.
 */
package com.solriro.common.bugtag

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 必须在onResume里面执行,操作传感器
 */

class ShakeUtils(context: Context) : SensorEventListener {

    private val mSensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * 上次记录传感器的时间，是为了让两次摇动间隔超过2s
     */
    private var lastTime: Long = 0
    private var lastUpdateTime: Long = 0
    private var listener: OnShakeListener? = null
    var lastX: Float = 0F
    var lastY: Float = 0F
    var lastZ: Float = 0F

    private var enable = false

    fun setOnShakeListener(shakeListener: OnShakeListener) {
        this.listener = shakeListener
    }


    fun onResume() {
        val sensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        this.mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)

    }


    fun onPause() {
        this.mSensorManager.unregisterListener(this)
    }


    companion object {
        const val UPTATE_INTERVAL_TIME = 100
        const val SPEED_SHRESHOLD = 1600

        const val SHAKE_TIME_DIFFERENCE = 2000
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!enable) return

        //现在时间
        val currentTime = System.currentTimeMillis()

        //两次检测的时间间隔
        val diffTime = (currentTime - lastUpdateTime)

        //判断是否达到了检测时间间隔
        if (diffTime < UPTATE_INTERVAL_TIME) {
            // Samples that come too close are dropped without updating lastX, lastY and lastZ, so
            // the next delta spans both samples.
            return
        }

        //现在的时间变成lastUpdate了
        lastUpdateTime = currentTime

        val x = event?.values?.get(0) ?: throw  NullPointerException()
        val y = event.values?.get(1) ?: throw  NullPointerException()
        val z = event.values?.get(2) ?: throw  NullPointerException()


        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        // Store this sample as the baseline for the next delta; the first sample is compared
        // against zero.
        lastX = x
        lastY = y
        lastZ = z

        // Change length divided by elapsed ms, times 10000: a 20 unit change over 100 ms gives
        // 2000, enough for SPEED_SHRESHOLD 1600, while a 12 unit change gives 1200.
        val speed = Math.sqrt(((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble())) / diffTime * 10000

        //达到速度阀值，发出提示
        //两次摇晃至少间隔2秒钟
        if (speed >= SPEED_SHRESHOLD && System.currentTimeMillis() - lastTime > SHAKE_TIME_DIFFERENCE) {
            lastTime = System.currentTimeMillis()
            listener?.onShake()

        }

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    fun setEnable(isEnable: Boolean) {
        enable = isEnable
    }

    fun getEnable() = enable

}
