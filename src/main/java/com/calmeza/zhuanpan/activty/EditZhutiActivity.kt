/*
 * Creates or edits a theme made of a title, a type picked by radio button, and one option per line
 * of etContent. In edit mode, initEdit loads the ZhutiEntity and fills the fields. save validates
 * the input, writes the entity, replaces the theme's ZhutiContent rows keyed by sysId, posts a
 * RefshEvent and closes. Whether zhutiEntity is null selects create or update in save. The type
 * index 0, 1 or 2 maps both to a radio button in initEdit and to a mode screen after saving.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.RefshEvent
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import kotlinx.android.synthetic.main.activity_edit_zhuti.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class EditZhutiActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_edit_zhuti
    }

    private var type: Int = 0
    private var zhutiEntity: ZhutiEntity? = null

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("编辑主题")
        btnSave.setOnClickListener { _ -> save() }
        // Registered before initEdit runs, so the rg_main.check call there also updates type
        // whenever it changes the checked button.
        rg_main
                .setOnCheckedChangeListener { _, i ->
                    when (i) {
                        R.id.rb_main1 -> type = 0
                        R.id.rb_main2 -> type = 1
                        R.id.rb_main3 -> type = 2//摇一摇
                    }
                }
        if (intent.getBooleanExtra("isEdit", false))
            initEdit(intent.getLongExtra("id", 0))
        // Read in both modes and defaults to false when the extra is absent, as with the
        // two-argument startEdit.
        openModeAfterSave = intent.getBooleanExtra("isintnt", false)

        loadDialogAd()
        showBannerAd(bannerView)
    }

    private fun initEdit(id: Long) {
        var entity = LitePal.where("id=?", id.toString()).find(ZhutiEntity::class.java)[0]
        zhutiEntity = entity
        etZhuti.setText(entity.title)
        // entity.type indexes this array, so it must be 0, 1 or 2.
        rg_main.check(intArrayOf(R.id.rb_main1, R.id.rb_main2, R.id.rb_main3)[entity.type])
        var contents = LitePal.where("ztSysId=?", entity.sysId.toString()).find(ZhutiContent::class.java)
        var data = ""
        for (content in contents)
            // Each option is followed by a newline, so the text ends with a trailing one, which
            // save trims away.
            data += "${content.content}\n"
        etContent.setText(data)
    }

    private fun save() {
        var title = etZhuti.text.toString()
        var data = etContent.text.toString()
        var trimmedData = data.trim()
        if (title.isEmpty())
            showErrorTip(topbar, "请输入主题名称")
        else if (trimmedData.isEmpty())
            showErrorTip(topbar, "请输入主题内容选项")
        else {
            // Blank lines count toward the size check but are skipped when saving. For example,
            // "a\n\nb\n" trims to "a\n\nb", splits into 3 parts and saves 2 options. Trimming
            // makes the first and last parts non-empty, so passing the check always saves at least
            // 2 options.
            var lines = trimmedData.split("\n")
            if (lines.size < 2)
                showErrorTip(topbar, "主题内容选项不能少于2个")
            else {
                // New themes take the current time in milliseconds as sysId, which is the key the
                // options are stored under.
                var sysId = System.currentTimeMillis()
                if (zhutiEntity != null) {
                    // An edited theme keeps its sysId, so the rewritten options stay linked to it.
                    sysId = zhutiEntity!!.sysId
                    zhutiEntity!!.title = title
                    zhutiEntity!!.type = type
                    zhutiEntity!!.save()
                    // All old options are deleted before the new lines are inserted, so an edit
                    // replaces the list rather than merging with it.
                    LitePal.deleteAll(ZhutiContent::class.java, "ztSysId=?", zhutiEntity!!.sysId.toString())
                } else {
                    zhutiEntity = ZhutiEntity().apply {
                        this.title = title
                        this.sysId = sysId
                        this.type = this@EditZhutiActivity.type
                    }.also { it.save() }
                }
                for (content in lines) {
                    content.also {
                        if (it.isNotEmpty())
                            ZhutiContent().apply {
                                this.content = it
                                // The local sysId equals the entity's sysId in both branches.
                                this.ztSysId = sysId
                                this.save()
                            }
                    }
                }
                showSuccessTip(topbar, "保存成功")
                // Posted only after the entity and all options are written, so subscribers see
                // complete data.
                EventBus.getDefault().post(RefshEvent())
                // This is only for callers that passed openModeAfterSave true. It opens the mode
                // screen for the saved type before closing.
                if (openModeAfterSave)
                   when (zhutiEntity!!.type) {
                        0 -> ZhuanpanActivity.start(activity, zhutiEntity!!.id)
                        1 -> ChoujiangActivity.start(activity, zhutiEntity!!.id)
                        2 -> YaoyiyaoActivity.start(activity, zhutiEntity!!.id)
                    }
                // Reached on every successful save; any validation error keeps the screen open.
                finish()

            }
        }
    }

    companion object {
        fun startEdit(context: Context, id: Long) {
            // Leaves the isintnt extra out, so openModeAfterSave stays false.
            context.startActivity<EditZhutiActivity>("id" to id, "isEdit" to true)
        }

        fun startEdit(context: Context, id: Long, openModeAfterSave: Boolean) {
            context.startActivity<EditZhutiActivity>("id" to id, "isEdit" to true, "isintnt" to openModeAfterSave)
        }
    }

    /**
     * Declared last but initialised when the object is constructed, before init assigns it.
     */
    private var openModeAfterSave: Boolean = false
}
