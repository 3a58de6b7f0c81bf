/*
 * Shows one random content line from a stored theme each time the phone is shaken hard, together
 * with a sound and a vibration. init loads the theme by the id extra and its content rows through
 * LitePal. It then registers this activity as an accelerometer listener, which onDestroy
 * unregisters. onSensorChanged and a short reset thread share the isShaking flag, so one shake
 * produces one result. The edit button hands the theme id to EditZhutiActivity and closes this
 * screen.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Vibrator
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import kotlinx.android.synthetic.main.activity_yaoyiyao.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class YaoyiyaoActivity : AdActivity(), SensorEventListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_yaoyiyao
    }

    override fun init() {
        topbar.setTitle("\u6447\u4e00\u6447\u6a21\u5f0f")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // A missing id extra falls back to 0, and the first matching row is taken. Its content
        // rows are matched by sysId, not by id.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString())
                .find(ZhutiEntity::class.java)[0]
        tvZhuti.text = zhutiEntity.title
        contentList =
            LitePal.where("ztSysId=?", zhutiEntity.sysId.toString())
                .find(ZhutiContent::class.java)

        ivYaoyiyao.setOnClickListener { }
        btnEdit.setOnClickListener {
            // contentList is read only once in init, so this screen is closed rather than kept
            // behind the editor.
            EditZhutiActivity.startEdit(activity, zhutiEntity.id, true)
            finish()
        }

        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorManager.registerListener(
                this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
        )

        loadDialogAd()

        showBannerAd(bannerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        val sensorType = sensor.type
        //获取三个方向值
        val values = event.values

        // isShaking lets one shake trigger sound and vibration only once. The reset is posted to
        // the UI thread a second later.
        if (sensorType == Sensor.TYPE_ACCELEROMETER && !isShaking) {
            // The limit applies to the absolute value of each axis separately, in m/s². Gravity
            // alone gives about 9.8 on one axis, so a phone lying still never passes. A reading
            // like (0, 3, -15) passes through z.
            if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14) {
                isShaking = true
                playSound()
                vibrate()
                tvResult.text = contentList.random().content.trim()
                Thread(Runnable {
                    Thread.sleep(1000)
                    runOnUiThread(Runnable {
                        isShaking = false
                    })
                }).start()
            }
        }
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500)
    }

    private fun playSound() {
        val mediaPlayer = MediaPlayer.create(activity, R.raw.shake_sound)
        // Each shake creates a new player and keeps no reference to it, so the player releases
        // itself when the sound ends.
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start() //开始播放
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        //传感器精度发生改变时
    }

    private lateinit var contentList: List<ZhutiContent>
    private var isShaking = false
    private lateinit var mSensorManager: SensorManager

    private lateinit var zhutiEntity: ZhutiEntity

    companion object {
        fun start(context: Context, id: Long) {
            // The id goes in the "id" extra that init reads with getLongExtra.
            context.startActivity<YaoyiyaoActivity>("id" to id)
        }
    }
}
