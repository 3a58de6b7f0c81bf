/*
 * Shows a stored theme as a spinning wheel. init loads the theme by the intent's id, then loads
 * the theme's options and hands their trimmed texts to the turntable. The start button spins the
 * wheel and shows the landed option. The edit button opens the editor and closes this screen.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.view.View
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import kotlinx.android.synthetic.main.activity_zhuanpan.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ZhuanpanActivity : AdActivity() {

    /**
     * Set in init before any listener can use it. The edit button reads its id.
     */
    private lateinit var zhutiEntity: ZhutiEntity

    override fun init() {
        topbar.setTitle("转盘模式")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // The intent's "id" (0 when absent) must match a stored theme, and the first match is
        // used.
        zhutiEntity =
            LitePal
                .where("id=?", intent.getLongExtra("id", 0L).toString())
                .find(ZhutiEntity::class.java)[0]

        tvZhuti.text = zhutiEntity.title

        // Options are linked through the theme's sysId, not its row id.
        val list = LitePal
            .where("ztSysId=?", zhutiEntity.sysId.toString())
            .find(ZhutiContent::class.java)

        val contentArray = list.map { it.content.trim() }

        // The count and labels come from the same list, so three rows give three labels.
        turntable.setDatas(list.size, contentArray)

        ivStart.setOnClickListener(StartClickListener(this))

        btnEdit.setOnClickListener {
            EditZhutiActivity.startEdit(activity, zhutiEntity.id, true)
            finish()
        }

        loadDialogAd()
        showBannerAd(bannerView)
    }

    override fun getContentViewId() = R.layout.activity_zhuanpan

    /**
     * Spins the wheel; ivStart stays off while it turns, and the landed option is shown.
     */
    class StartClickListener(private val activity: ZhuanpanActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // The view is disabled until the spin's callback turns it back on.
            v.isEnabled = false
            activity.turntable.startRotate { label ->
                activity.tvResult.text = label
                v.isEnabled = true
            }
        }
    }

    companion object {

        /**
         * This passes the id under "id", the key init reads.
         */
        fun start(context: Context, id: Long) {
            context.startActivity<ZhuanpanActivity>("id" to id)
        }
    }

}
