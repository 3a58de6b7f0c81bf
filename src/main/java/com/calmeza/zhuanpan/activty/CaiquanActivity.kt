/*
 * Runs a shake-to-stop round. A tap on btnStart starts the frame animation on iv's background and
 * sets isCaiIng. The accelerometer listener registered in init then ends the round on the first
 * strong enough reading. StartClickListener and onSensorChanged share the animationDrawable field
 * and the isCaiIng flag, so init must run before either can act. The listener stays registered for
 * the screen's whole life and is removed only in onDestroy.
 */
package com.calmeza.zhuanpan.activty

import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator
import android.view.View

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import kotlinx.android.synthetic.main.activity_caiquan.*

class CaiquanActivity : AdActivity(), SensorEventListener {

    var animationDrawable: AnimationDrawable? = null
    var isCaiIng = false
    private lateinit var mSensorManager: SensorManager

    override fun getContentViewId(): Int {
        return R.layout.activity_caiquan
    }

    override fun init() {

        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("猜拳决定")

        // The cast requires iv's background to be an AnimationDrawable, and init throws otherwise;
        // the click listener and onSensorChanged both use this reference.
        animationDrawable = iv.background as AnimationDrawable
        btnStart.setOnClickListener(StartClickListener(this))
        //获取系统服务（SENSOR_SERVICE)返回一个SensorManager 对象
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        //注册监听函数
        //1、参数一：SensorEventListener监听器
        //2、参数二：Sensor 一个服务可能有多个Sensor实现，此处调用getDefaultSensor获取默认的Sensor
        //3、参数三：检测的精准度 SensorManager.SENSOR_DELAY_FASTEST 表示最快
        //          SensorManager.SENSOR_DELAY_GAME 表示游戏
        //          SensorManager.SENSOR_DELAY_NORMAL 表示正常
        //          SensorManager 精准度排序 FASTEST > GAME > UI > NORMAL
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        loadDialogAd()
        showBannerAd(bannerView)
    }

    /**
     * 震动
     */
    fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator;
        vibrator.vibrate(300);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init, so sensor events stop reaching this activity once
        // it is destroyed.
        mSensorManager.unregisterListener(this)
    }

    /**
     * Starts a round: the frames run until a shake in onSensorChanged ends it.
     */
    class StartClickListener(private val activity: CaiquanActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // Set first so that accelerometer events arriving from now on count toward ending the
            // round.
            activity.isCaiIng = true
            // Disabling the button prevents a second start while a round is running;
            // onSensorChanged enables it again.
            activity.btnStart.isEnabled = false
            activity.btnStart.text = "摇动手机出拳"
            activity.animationDrawable!!.start()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        val type = sensor.type
        val values = event.values
        when (type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Events arrive at all times, because the listener is never paused, so readings
                // outside a round are ignored here.
                if (isCaiIng) {
                    // Any single axis above 10 in absolute value ends the round. For example,
                    // (0.5, -11.2, 3.0) stops it, while (4, 6, 9) does not, because no axis
                    // exceeds 10 even though their combined size does.
                    if (Math.abs(values[0]) > 10 || Math.abs(values[1]) > 10 || Math.abs(values[2]) > 10) {
                        // Clearing the flag first makes later strong readings in the same shake do
                        // nothing.
                        isCaiIng = false
                        btnStart.isEnabled = true
                        btnStart.text = "开始"
                        animationDrawable!!.stop()
                    }
                }
            }
        }
    }
}
