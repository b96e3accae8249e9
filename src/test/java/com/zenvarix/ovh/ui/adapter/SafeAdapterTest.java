/*
 * Checks that SafeAdapter binds status 1 as a running scan, with a loading image and an animation
 * on it, and status 2 as safe, with a green circle and no animation.
 */
package com.zenvarix.ovh.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.Phone;
import com.zenvarix.ovh.ui.bean.SafeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeAdapterTest {

    @Test
    public void rowsShowScanningOrSafeByStatus() {
        // A bare activity hosts the list, so only the adapter and its row layout are under test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SafeAdapter(R.layout.item_safe_list, Arrays.asList(new SafeInfo("病毒扫描", 1), new SafeInfo("隐私检测", 2))));
        activity.setContentView(list);
        // Lets the list lay out and bind both rows before they are read as children 0 and 1.
        Phone.idle();

        View scanning = list.getChildAt(0);
        assertEquals("病毒扫描\n扫描中\n", Phone.texts(scanning));
        ImageView loader = scanning.findViewById(R.id.img_ani);
        assertEquals(R.drawable.ic_scan_loading, shadowOf(loader.getDrawable()).getCreatedFromResId());
        // Non-null only while an animation is set on the image.
        assertNotNull(loader.getAnimation());

        View safe = list.getChildAt(1);
        assertEquals("隐私检测\n安全\n", Phone.texts(safe));
        ImageView done = safe.findViewById(R.id.img_ani);
        assertEquals(R.drawable.ic_circle_green, shadowOf(done.getDrawable()).getCreatedFromResId());
        assertNull(done.getAnimation());
    }
}
