/*
 * Wires the second tab's two buttons to the dice screen and the rock-paper-scissors screen, each
 * started without extras from the fragment's context.
 */
package com.calmeza.zhuanpan.fragment

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.CaiquanActivity
import com.calmeza.zhuanpan.activty.ShaiziActivity
import com.calmeza.zhuanpan.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_tab2.*
import org.jetbrains.anko.startActivity

/**
 * Tab 2: the party games, dice and rock-paper-scissors.
 */
class Tab2Fragment : BaseFragment() {
    override fun getContentViewId() = R.layout.fragment_tab2

    override fun init() {
        btnShaizi.setOnClickListener { requireContext().startActivity<ShaiziActivity>() }
        btnCaiquan.setOnClickListener { requireContext().startActivity<CaiquanActivity>() }
    }
}
