/*
 * Opens the licence and policy screens through the links in the first-start consent dialog, and
 * the about screen through the launcher, then checks the text each one shows. Each link is
 * followed by calling its ClickableSpan directly and taking the started activity from Phone.next.
 * The shared helper checks that the text can scroll and that the back icon finishes the screen.
 */
package com.zenvarix.ovh.ui.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    /** Opens the screen behind the consent dialog's link with the given index. */
    private static Activity openFromConsent(int link) {
        MainActivity main = Phone.start();
        TextView bref = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bref);
        Spanned text = (Spanned) bref.getText();
        // Index 0 is the licence and 1 the policy, the order PrivacyConsentTest asserts for these
        // spans.
        text.getSpans(0, text.length(), ClickableSpan.class)[link].onClick(bref);
        return Phone.next(main);
    }

    private static void assertScrollsAndBackCloses(Activity activity, TextView text) {
        // LinkMovementMethod extends ScrollingMovementMethod, so a text with clickable links also
        // passes this check.
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licenceNamesTheAppEverywhereAndBreaksLines() {
        Activity activity = openFromConsent(0);
        assertTrue(activity instanceof LicenseAgreementActivity);
        TextView agreement = activity.findViewById(R.id.tv_agreement);
        String text = agreement.getText().toString();
        int names = 0;
        // Counts non-overlapping matches of the app name with find(); the licence is expected to
        // name it 32 times.
        for (Matcher m = Pattern.compile("手机缓存清理").matcher(text); m.find(); ) {
            names++;
        }
        assertEquals(32, names);
        // No literal line-break tag may remain, and a newline must follow that heading, which
        // checks that the markup's breaks reach the view as real line breaks.
        assertFalse(text.contains("<br>"));
        assertTrue(text.contains("保证：\n"));
        assertScrollsAndBackCloses(activity, agreement);
    }

    @Test
    public void policyShowsBoldHeadings() {
        Activity activity = openFromConsent(1);
        assertTrue(activity instanceof PrivacyActivity);
        TextView policy = activity.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) policy.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Eight style spans are expected; only the first is checked to be bold and to cover
        // exactly the first heading.
        assertEquals(8, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("我们如何收集和使用的您的个人信息",
                text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        assertScrollsAndBackCloses(activity, policy);
    }

    @Test
    public void aboutOpensFromTheLauncherWithTheAppName() {
        MainActivity main = Phone.start();
        main.findViewById(R.id.tv_about).performClick();
        Activity about = Phone.next(main);
        assertTrue(about instanceof AboutActivity);
        // This is equality, not contains, so any other text on the screen would fail it.
        assertEquals("手机缓存清理\n", Phone.texts(about.findViewById(android.R.id.content)));
    }
}
