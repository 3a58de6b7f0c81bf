/*
 * Shows every saved theme's title in a list and opens a tapped theme in the screen for its type.
 * It opens the editor on a long tap or for a new theme, and reloads the list whenever a RefshEvent
 * arrives on EventBus. zhutiList and the adapter come from the same query, so a list position is
 * also an index into zhutiList.
 */
package com.calmeza.zhuanpan.fragment

import android.widget.ArrayAdapter
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.ChoujiangActivity
import com.calmeza.zhuanpan.activty.EditZhutiActivity
import com.calmeza.zhuanpan.activty.YaoyiyaoActivity
import com.calmeza.zhuanpan.activty.ZhuanpanActivity
import com.calmeza.zhuanpan.base.BaseFragment
import com.calmeza.zhuanpan.entity.RefshEvent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/**
 * Tab 1: the saved themes. A tap opens the theme in its mode, a long tap edits it.
 */
class HomeFragment : BaseFragment() {
    private var zhutiList: List<ZhutiEntity> = emptyList()

    override fun getContentViewId() = R.layout.fragment_home

    override fun init() {
        EventBus.getDefault().register(this)
        lvZhuti.setOnItemClickListener { _, _, position, _ ->
            val zhuti = zhutiList[position]
            // A type outside 0 to 2 matches no branch, so the tap does nothing.
            when (zhuti.type) {
                0 -> ZhuanpanActivity.start(requireContext(), zhuti.id)
                1 -> ChoujiangActivity.start(requireContext(), zhuti.id)
                2 -> YaoyiyaoActivity.start(requireContext(), zhuti.id)
            }
        }
        lvZhuti.setOnItemLongClickListener { _, _, position, _ ->
            EditZhutiActivity.startEdit(requireContext(), zhutiList[position].id)
            // Returning true consumes the long tap, so no ordinary click follows it.
            true
        }
        btnAdd.setOnClickListener { requireContext().startActivity<EditZhutiActivity>() }
        loadZhuti()
    }

    @Subscribe
    fun onRefsh(event: RefshEvent) = loadZhuti()

    private fun loadZhuti() {
        zhutiList = LitePal.findAll(ZhutiEntity::class.java)
        lvZhuti.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, zhutiList.map { it.title })
    }

    override fun onDestroyView() {
        // Pairs with the register in init, which runs again for each new view. Without this, a
        // rebuilt view would register the same subscriber twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
