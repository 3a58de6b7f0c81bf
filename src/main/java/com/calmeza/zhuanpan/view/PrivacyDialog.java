/*
 * Shows a modal consent dialog for the user agreement and privacy policy until the user accepts it
 * once, keeping that choice in the "LuckyPrivacy" shared preferences under "first". Callers
 * normally go through showPrivacy, which reads the flag and shows the dialog only while it is
 * still true. The two inline links open PrivacyActivity pages, and the buttons or the back key
 * report the choice through OnClickBottomListener.
 */
package com.calmeza.zhuanpan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.activty.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {

    private QMUIAlphaImageButton negativeBtn;

    private QMUIAlphaImageButton positiveBtn;

    private TextView messageTv;

    /**
     * May be null, so each callback site checks it first; it is set through the chained setter
     * before show.
     */
    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * show 隐私协议
     *
     * @param context 上下文
     *                return {@code boolean}
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        //隐私协议
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        //默认第一次是true
        boolean firstInit = sp.getBoolean("first", true);
        // Only the positive button writes false, so declining or cancelling leaves the flag true
        // and the next call shows the dialog again.
        if (firstInit) {
            new PrivacyDialog(context)
                    .setOnClickBottomListener(onClickBottomListener)
                    .show();
        }
        // True means the dialog is up and the caller should wait for the listener; false means
        // consent was already given and nothing is shown.
        return firstInit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Clicks outside the dialog do not close it; the back key declines, as the negative
        // button does.
        setCanceledOnTouchOutside(false);
        // dismiss() from the buttons does not fire this listener, so a negative choice is reported
        // once whether it comes from the button or from the back key.
        setOnCancelListener(dialog -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onNegativeClick();
            }
        });
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // The flag is written with apply(), which stores it asynchronously, and the listener runs
        // after the dialog is already dismissed.
        positiveBtn.setOnClickListener(v -> {
            //发生点击事件之后，就关闭当前dialog，一般都是逻辑性代码
            dismiss();
            //并且将标志置为false
            getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
            if (null != onClickBottomListener) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negativeBtn.setOnClickListener(v -> {
            //发生点击事件之后，就关闭当前dialog，一般都是逻辑性代码
            dismiss();
            if (null != onClickBottomListener) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    private void refreshView() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
            }
        };
        // Offsets are end-exclusive over the fixed text: 9 to 13 covers the four characters inside
        // the first pair of title brackets, and 16 to 20 covers those inside the second, leaving
        // the brackets themselves unlinked.
        stringBuilder.setSpan(userAgreementSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacyPolicySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(stringBuilder);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#416FB6"));
        // Spans added after the first setText do not reach the TextView until it is set again, so
        // the color only appears through the second setText.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#416FB6")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(foregroundColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(stringBuilder);
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, so messageTv already exists here; the
        // text is then built again after the one from onCreate.
        refreshView();
    }


    private void initView() {
        negativeBtn = findViewById(R.id.negative);
        positiveBtn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);


    }

    /**
     * Returns this so the call can be chained with show(), as showPrivacy does.
     */
    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public interface OnClickBottomListener {

        /**
         * 取消
         */
        void onNegativeClick();

        /**
         * 确定
         */
        void onPositiveClick();

    }


}
