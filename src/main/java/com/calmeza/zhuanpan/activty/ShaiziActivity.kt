/*
 * Lets the user pick a number of dice with the minus and plus buttons and then rolls them. During
 * a roll a GIF for the chosen count is shown while the faces of the visible dice views are
 * re-randomized every 100 ms for 30 rounds, then once more for the result. The count text view is
 * the only state: the buttons read and rewrite it, its watcher enables or disables them, and
 * startAnim reads it when a roll begins. The background thread only sleeps; every view change is
 * posted back to the UI thread.
 */
package com.calmeza.zhuanpan.activty

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import kotlinx.android.synthetic.main.activity_shaizi.*
import org.jetbrains.anko.backgroundResource
import java.util.Random

class ShaiziActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_shaizi
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topbar.setTitle("\u9ab0\u5b50\u51b3\u5b9a")
        btnJian.setOnClickListener {
            // Parses the current text and writes back one less; the watcher below then
            // re-evaluates both buttons.
            val count = tvCount.text.toString().toInt()
            tvCount.setText((count - 1).toString())
        }
        btnJia.setOnClickListener {
            val count = tvCount.text.toString().toInt()
            tvCount.setText((count + 1).toString())
        }
        // Runs on every text change, so after each press minus is enabled only above 1 and plus
        // only below 5. Pressing minus at 2 gives 1 and disables minus, which keeps the
        // button-driven range at 1 to 5.
        tvCount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val c = tvCount.text.toString().toInt()
                btnJian.isEnabled = c > 1
                btnJia.isEnabled = c < 5
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

        })
        btnStart.setOnClickListener {
            startAnim()
        }

        loadDialogAd()

        showBannerAd(bannerView)
    }

    private fun startAnim() {
        // All five dice are hidden first because showDicResult only makes views visible; without
        // this, a roll of 2 after a roll of 5 would leave s3 to s5 showing.
        s1.visibility = View.GONE
        s2.visibility = View.GONE
        s3.visibility = View.GONE
        s4.visibility = View.GONE
        s5.visibility = View.GONE
        var count = tvCount.text.toString().toInt()
        val ids = arrayOf(
                R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
                R.drawable.dice5
        )
        ivGif.visibility = View.VISIBLE
        // The pre-decrement turns the count into an index into ids, so a count of 3 loads dice3
        // from ids[2]; the later uses add the 1 back.
        Glide.with(activity).load(ids[--count]).into(ivGif)
        // 30 rounds with a 100 ms sleep keep the GIF up for about three seconds, and each round
        // posts a fresh random set of faces.
        Thread(Runnable {
            (1..30).forEach { _ ->
                runOnUiThread(Runnable {
                    showDicResult(count + 1)
                })
                Thread.sleep(100)
            }

            // This last posted roll stays on screen as the result, and the GIF is hidden at the
            // same moment.
            runOnUiThread(Runnable {
                showDicResult(count + 1)
                ivGif.visibility = View.GONE
            })
        }).start()
    }

    /**
     * For each die it shows, picks one of six face images with Random().nextInt(6), which yields 0
     * to 5. Values outside 1 to 5 match no branch and change nothing.
     */
    fun showDicResult(dicCount: Int) {
        val dicIds = arrayOf(
                R.mipmap.s1,
                R.mipmap.s2,
                R.mipmap.s3,
                R.mipmap.s4,
                R.mipmap.s5,
                R.mipmap.s6
        )
        when (dicCount) {
            5 -> {
                s1.visibility = View.VISIBLE
                s2.visibility = View.VISIBLE
                s3.visibility = View.VISIBLE
                s5.visibility = View.VISIBLE
                s4.visibility = View.VISIBLE
                s1.backgroundResource = dicIds[Random().nextInt(6)]
                s2.backgroundResource = dicIds[Random().nextInt(6)]
                s3.backgroundResource = dicIds[Random().nextInt(6)]
                s5.backgroundResource = dicIds[Random().nextInt(6)]
                s4.backgroundResource = dicIds[Random().nextInt(6)]
            }

            // For four dice s3 stays hidden, so s1, s2, s4 and s5 are shown.
            4 -> {
                s1.visibility = View.VISIBLE
                s2.visibility = View.VISIBLE
                s5.visibility = View.VISIBLE
                s4.visibility = View.VISIBLE
                s1.backgroundResource = dicIds[Random().nextInt(6)]
                s2.backgroundResource = dicIds[Random().nextInt(6)]
                s5.backgroundResource = dicIds[Random().nextInt(6)]
                s4.backgroundResource = dicIds[Random().nextInt(6)]
            }

            3 -> {
                s1.visibility = View.VISIBLE
                s2.visibility = View.VISIBLE
                s3.visibility = View.VISIBLE
                s1.backgroundResource = dicIds[Random().nextInt(6)]
                s2.backgroundResource = dicIds[Random().nextInt(6)]
                s3.backgroundResource = dicIds[Random().nextInt(6)]
            }

            2 -> {
                s1.visibility = View.VISIBLE
                s2.visibility = View.VISIBLE
                s1.backgroundResource = dicIds[Random().nextInt(6)]
                s2.backgroundResource = dicIds[Random().nextInt(6)]
            }

            1 -> {
                s1.visibility = View.VISIBLE
                s1.backgroundResource = dicIds[Random().nextInt(6)]
            }
        }
    }
}
