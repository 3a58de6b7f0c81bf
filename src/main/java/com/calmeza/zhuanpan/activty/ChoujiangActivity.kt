/*
 * Loads one theme by the id extra and its options by the theme's sysId, then lets the user roll
 * through the options and stop on one. The activity's isCjing flag, toggled by
 * ChoujiangStartListener, decides whether a tap starts or stops the roll. The roll runs on the
 * main thread through a Handler that reposts it every 80 ms.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import kotlinx.android.synthetic.main.activity_choujiang.*

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ChoujiangActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_choujiang
    }

    lateinit var zhutiEntity: ZhutiEntity

    override fun init() {
        topbar.setTitle("抽奖模式")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // Requires a theme row with the passed id, because the first query result is taken by
        // index 0.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString()).find(ZhutiEntity::class.java)[0]
        tvZhuti.text = zhutiEntity.title
        // Options are linked to the theme through sysId, not through id.
        var list = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)
        btnStart.setOnClickListener(ChoujiangStartListener(this,list))
        btnEdit.setOnClickListener {
            // Opens the editor with openModeAfterSave true, so saving returns to a mode screen.
            // This screen finishes so that it is not left underneath.
            EditZhutiActivity.startEdit(activity, zhutiEntity.id,true)
            finish()
        }
        loadDialogAd()
        showBannerAd(bannerView)
    }

    var isCjing: Boolean = false

    /**
     * A tap rolls through the options in tvResult; the next tap stops on a random option.
     */
    class ChoujiangStartListener(private val activity: ChoujiangActivity, private val list: List<ZhutiContent>) : View.OnClickListener {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Never reset, so a new roll continues from where the last one stopped. With 3 options,
         * next values 0, 1, 2, 3 show options 0, 1, 2, 0.
         */
        private var next = 0
        private val roll = object : Runnable {
            override fun run() {
                activity.tvResult.text = list[next++ % list.size].content.trim()
                handler.postDelayed(this, 80)
            }
        }

        override fun onClick(v: View) {
            if (activity.isCjing) {
                // Must come before the final text is set, or a queued run would overwrite the
                // result. The result is drawn at random on its own and is not the option on screen
                // at the time of the tap.
                handler.removeCallbacks(roll)
                activity.tvResult.text = list.random().content.trim()
                activity.isCjing = false
                activity.btnStart.text = "开始"
            } else {
                activity.isCjing = true
                activity.btnStart.text = "停止"
                // Calling run directly shows an option at once and starts the 80 ms reposting.
                roll.run()
            }
        }
    }

    companion object {
        fun start(context: Context, id: Long) {
            context.startActivity<ChoujiangActivity>("id" to id)
        }
    }
}
