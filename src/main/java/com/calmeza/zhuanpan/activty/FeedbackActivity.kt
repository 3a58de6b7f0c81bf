/*
 * A feedback screen that accepts at least 10 characters of text, then shows a toast and closes;
 * shorter input only shows a tip.
 */
package com.calmeza.zhuanpan.activty

import android.widget.Toast

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {
    override fun init() {
        qib_back.setOnClickListener { finish() }
        btnSubmit.setOnClickListener { _ ->
            if (etFeedback.length() >= 10) {
                Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show()
                finish()
            } else
                showNoIconTip(qib_back, "请输入不少于10个字的描述")
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }
}
