/*
 * Shows a privacy consent dialog that asks BaseDialog for a 0.9 width scale and no animations; its
 * text has two tappable ranges that open the license and privacy pages. Agreeing or declining
 * stores true or false under one key in the sjkl preferences file, dismisses the dialog and calls
 * the single listener, so the caller must read that flag to tell the choices apart. The back key
 * is consumed, so only the buttons close the dialog.
 */
package com.zenvarix.ovh.ui.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.ui.main.LicenseAgreementActivity;
import com.zenvarix.ovh.ui.main.PrivacyActivity;

public class DialogPrivacy extends BaseDialog {

    private TextView mBtnCancel, mBtnRight,tvBref;
    private onClickListener mOnClickListener;
    private String PREFER_CONFIG_NAME = "sjkl";
    private String PREFER_NAME_POLICY_NAME = "privacy_policy";

    public DialogPrivacy(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected float setWidthScale() {
        return 0.9f;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected void init() {

        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnRight = findViewById(R.id.btn_right);
        tvBref = findViewById(R.id.tv_bref);
        // The text is built as HTML. The spans below use offsets into the parsed result, where the
        // tags are gone, and the app_name string is inserted three times. A change in its length,
        // or in any wording before the spans, moves which characters become clickable.
        String str = "\t\t感谢您的信任下载并使用"+context.getResources().getString(R.string.app_name)+"APP。<br/>" +
                "\t\t我们深知个人信息对您的重要性，一直采取严格的安全保护措施来保障您的个人信息安全。未经您的授权，绝不会向任何第三方提供您的信息。在您使用本APP时，需要您授权以下权限：<font color='#000000'><strong>存储</strong></font>--用于应用数据的保存。<font color='#000000'><strong>定位信息</strong></font>--确定设备位置，以保证新旧手机连接成功的快速性。<br/>" +
                "\t\t我们为了更好的保护您的隐私和个人信息安全，根据国家相关法律规定和标准制定了《"+context.getResources().getString(R.string.app_name)+"用户许可授权协议》和《"+context.getResources().getString(R.string.app_name)+"用户隐私政策》，请您在使用前仔细阅读并了解。<br/>" +
                "\t\t若您同意上述用户许可授权协议和隐私保护政策，请点击“同意”并开始使用我们的产品和服务。我们必会竭尽全力保护您的隐私和信息安全。";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(Html.fromHtml(str));
        //为部分文字设置点击事件
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent=new Intent(getContext(), LicenseAgreementActivity.class);
                context.startActivity(intent);
            }
        }, 192, 208, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //为部分文字设置点击事件
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent=new Intent(getContext(), PrivacyActivity.class);
                context.startActivity(intent);
            }
        }, 210, 223, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使文字中的链接可点击
        tvBref.setMovementMethod(LinkMovementMethod.getInstance());
        tvBref.setText(ssb);

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // Agreement only takes effect when a listener is set; commit writes
                    // synchronously, so the flag is stored before the listener runs.
                    context.getSharedPreferences(PREFER_CONFIG_NAME,Context.MODE_PRIVATE).edit().putBoolean(PREFER_NAME_POLICY_NAME, true).commit();
                    dismiss();
                    mOnClickListener.onClick();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining stores false and dismisses the dialog even when no listener is set.
                context.getSharedPreferences(PREFER_CONFIG_NAME,Context.MODE_PRIVATE).edit().putBoolean(PREFER_NAME_POLICY_NAME, false).commit();
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the dialog open until a button is pressed; other keys return false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
