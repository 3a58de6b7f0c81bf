/*
 * Wires the four rows of the third tab to their screens. The agreement row and the policy row open
 * the same PrivacyActivity entry point and differ only in the constant they pass.
 */
package com.calmeza.zhuanpan.fragment

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.AboutActivity
import com.calmeza.zhuanpan.activty.FeedbackActivity
import com.calmeza.zhuanpan.activty.PrivacyActivity
import com.calmeza.zhuanpan.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.startActivity

/**
 * Tab 3: about, feedback, the user agreement and the privacy policy.
 */
class MeFragment : BaseFragment() {
    override fun getContentViewId() = R.layout.fragment_me

    override fun init() {
        tvAbout.setOnClickListener { requireContext().startActivity<AboutActivity>() }
        tvFeedback.setOnClickListener { requireContext().startActivity<FeedbackActivity>() }
        tvAgreement.setOnClickListener { PrivacyActivity.showRule(requireContext(), PrivacyActivity.ShowUserAgreement) }
        tvPolicy.setOnClickListener { PrivacyActivity.showRule(requireContext(), PrivacyActivity.ShowPolicy) }
    }
}
