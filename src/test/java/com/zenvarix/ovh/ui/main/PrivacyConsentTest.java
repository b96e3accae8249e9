/*
 * Checks the consent dialog shown on the launcher's first start: its text, that back cannot close
 * it, what agreeing and refusing do, and where its two linked titles lead. Agreement is read back
 * from the shared preferences the app writes. Robolectric starts each test with empty preferences,
 * so every test begins as a first start. Later starts within a test show whether the choice was
 * remembered, by counting or comparing the dialogs ShadowDialog has seen.
 */
package com.zenvarix.ovh.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private static boolean agreed(Context context) {
        // A missing key reads as false, so not agreeing and never having answered look the same
        // here.
        return context.getSharedPreferences("sjkl", Context.MODE_PRIVATE).getBoolean("privacy_policy", false);
    }

    @Test
    public void firstStartShowsTheEntriesAndAConsentThatBackCannotClose() {
        MainActivity activity = Phone.start();
        assertEquals("缓存清理", ((TextView) activity.findViewById(R.id.tv_cache_clean)).getText().toString());
        assertEquals("软件管理", ((TextView) activity.findViewById(R.id.tv_admin_apk)).getText().toString());
        assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_about)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog, R.id.tv_bref).getText().toString().contains("感谢您的信任下载并使用手机缓存清理APP。"));

        // A full back press is sent as a down event and an up event; the dialog staying open shows
        // back does not cancel it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeingKeepsTheLauncherAndIsNotAskedAgain() {
        MainActivity activity = Phone.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        text(dialog, R.id.btn_right).performClick();
        assertTrue(agreed(activity));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // getShownDialogs keeps every dialog shown during this test, so an unchanged count means
        // the second start showed none.
        int shown = ShadowDialog.getShownDialogs().size();
        Phone.start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingClosesTheAppAndIsAskedAgain() {
        MainActivity activity = Phone.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        text(dialog, R.id.btn_cancel).performClick();
        // Refusing leaves the stored flag false and finishes the launcher, so the next start must
        // ask again with a new dialog instance.
        assertFalse(agreed(activity));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        Phone.start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void theTitlesInTheConsentOpenTheLicenceAndThePolicy() {
        MainActivity activity = Phone.start();
        TextView bref = text(ShadowDialog.getLatestDialog(), R.id.tv_bref);
        Spanned text = (Spanned) bref.getText();
        // The assertions rely on the licence link coming first among the spans and the policy link
        // second.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《手机缓存清理用户许可授权协议》",
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Only the start of the second span is checked, so the span may run past the policy title.
        assertTrue(text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString()
                .startsWith("手机缓存清理用户隐私政策"));

        spans[0].onClick(bref);
        // getNextStartedActivity removes the intent it returns, so the call after the second click
        // yields the policy intent, not the licence one again.
        assertEquals(LicenseAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(bref);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
    }
}
