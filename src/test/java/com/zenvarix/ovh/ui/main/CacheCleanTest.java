/*
 * Drives the cache-clean screen under Robolectric, starting from the launcher entry. Each test
 * installs three fake apps and opens the scan through openScan with a chosen set of granted
 * permissions. It then checks the rows, the selection sums, the clean-and-result flow or the
 * permission prompts. The io scheduler is swapped for a trampoline before each test, so the scan
 * finishes on the test thread and assertions can run straight after openScan. Rows are read both
 * from the adapter's list and from the bound row views, and the two are expected to agree.
 */
package com.zenvarix.ovh.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.Apps;
import com.zenvarix.ovh.Phone;
import com.zenvarix.ovh.ui.adapter.CacheCleanAdapter;
import com.zenvarix.ovh.ui.bean.CacheInfo;
import com.zenvarix.ovh.utils.FileSizeUtil;
import com.zenvarix.ovh.utils.ZSPTool;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanTest {

    /**
     * Order matters: the same array is granted in openScan and compared element by element against
     * the screen's own request in the permission test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void installApps() throws Exception {
        // Io work now runs in place on the calling thread, so the scan's results are in the
        // adapter before openScan returns; without this the row assertions could run before the
        // scan is done.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The trailing numbers of the two user apps add up to the 3048 asserted for the first row
        // (600 + 400 + 2048); the third app, flagged Apps.SYSTEM, carries 5000 that must stay out
        // of that sum.
        Apps.install("com.test.one", 10001, 0, 10, 600, 400);
        Apps.install("com.test.two", 10002, 0, 10, 2048);
        Apps.install("com.test.system", 10003, Apps.SYSTEM, 10, 5000);
    }

    @After
    public void resetSchedulers() {
        // Resets the handler so the trampoline swap does not carry over into other test classes
        // run in the same process.
        RxJavaPlugins.reset();
    }

    private static Activity openScan(String... granted) {
        // Called with no arguments, this grants nothing, which is how the permission test makes
        // the screen ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity main = Phone.start();
        main.findViewById(R.id.tv_cache_clean).performClick();
        Activity scan = Phone.next(main);
        Phone.idle();
        return scan;
    }

    private static List<CacheInfo> rows(Activity scan) {
        // Reads the adapter's own list, so the CacheInfo objects returned are the ones the screen
        // changes on taps, and a later read of isSelect sees the new state.
        return ((CacheCleanAdapter) ((RecyclerView) scan.findViewById(R.id.recycle)).getAdapter()).getData();
    }

    private static View row(Activity scan, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // expect all four rows to be bound.
        return ((RecyclerView) scan.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void scanSumsTheUserAppsCachesAndSelectsTheFinishedRows() {
        Activity scan = openScan(PERMISSIONS);
        assertEquals("缓存清理", ((TextView) scan.findViewById(R.id.tv_title)).getText().toString());
        List<CacheInfo> rows = rows(scan);
        assertEquals(3048, rows.get(0).size);
        String[] titles = {"应用缓存", "垃圾文件", "安装包", "卸载残留"};
        long total = 0;
        long selected = 0;
        for (int i = 0; i < titles.length; i++) {
            // Only the third row is expected to be still scanning: it shows the loading icon, is
            // not selected and is left out of the selected sum, though it still counts in the
            // total.
            boolean finished = i != 2;
            View row = row(scan, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            TextView choose = row.findViewById(R.id.tv_choose);
            assertEquals(FileSizeUtil.formatFileSize(rows.get(i).size), choose.getText().toString());
            assertEquals(finished, choose.isSelected());
            ImageView status = row.findViewById(R.id.img_staus);
            assertEquals(finished ? R.drawable.ic_circle_blue : R.drawable.ic_scan_loading,
                    shadowOf(status.getDrawable()).getCreatedFromResId());
            total += rows.get(i).size;
            selected += finished ? rows.get(i).size : 0;
        }
        // The header total uses formatFileSize over all four rows, while the clean button on the
        // next line uses getFileSize over the selected rows only.
        assertEquals(FileSizeUtil.formatFileSize(total), ((TextView) scan.findViewById(R.id.tv_size)).getText().toString());
        Phone.assertClearButton(scan, "清理（" + FileSizeUtil.getFileSize(selected) + "）", R.color.biue);
        // Every permission was granted before start, so the screen makes no request at all.
        assertSame(null, shadowOf(scan).getLastRequestedPermission());
    }

    @Test
    public void tappingRowsTogglesThemAndTheSelectedSize() {
        Activity scan = openScan(PERMISSIONS);
        List<CacheInfo> rows = rows(scan);
        // Row 1 starts selected, so this tap deselects it; row 2 never was selected, which leaves
        // rows 0 and 3 in the button's sum.
        Phone.click(row(scan, 1));
        assertFalse(rows.get(1).isSelect);
        assertFalse(row(scan, 1).findViewById(R.id.tv_choose).isSelected());
        Phone.assertClearButton(scan, "清理（" + FileSizeUtil.getFileSize(rows.get(0).size + rows.get(3).size) + "）", R.color.biue);

        Phone.click(row(scan, 0));
        Phone.click(row(scan, 3));
        // With nothing selected, the button switches from biue to huise10 and shows this exact
        // text for the zero case.
        Phone.assertClearButton(scan, "清理（0）M", R.color.huise10);
        Phone.click(row(scan, 1));
        assertTrue(row(scan, 1).findViewById(R.id.tv_choose).isSelected());
        // Reselecting only row 1 makes the sum just its size.
        Phone.assertClearButton(scan, "清理（" + FileSizeUtil.getFileSize(rows.get(1).size) + "）", R.color.biue);
    }

    @Test
    public void cleaningRecordsTheTimeAndARecentCleanShowsTheResultInstead() {
        // Taken before the clean, so the stored time can be checked as no earlier than the test's
        // start.
        long before = System.currentTimeMillis();
        Activity scan = openScan(PERMISSIONS);
        Phone.click(scan.findViewById(R.id.tv_clear));
        assertTrue(ZSPTool.getLong("cacheClean") >= before);
        assertTrue(scan.isFinishing());
        Activity result = Phone.next(scan);
        assertTrue(result instanceof CacheCleanResultActivity);
        assertTrue(Phone.texts(result.findViewById(android.R.id.content)).contains("缓存已清理"));
        result.findViewById(R.id.iv_back).performClick();
        assertTrue(result.isFinishing());

        // A clean just made counts as recent: the scan screen finishes at once and forwards to the
        // result screen.
        Activity again = openScan(PERMISSIONS);
        assertTrue(again.isFinishing());
        assertTrue(Phone.next(again) instanceof CacheCleanResultActivity);

        // Backdates the stored time by 49 hours (176,400,000 ms). A clean that old no longer
        // counts as recent, so the scan stays open and its back button closes it.
        ZSPTool.putLong("cacheClean", System.currentTimeMillis() - 49 * 60 * 60 * 1000L);
        Activity later = openScan(PERMISSIONS);
        assertFalse(later.isFinishing());
        Phone.click(later.findViewById(R.id.iv_back));
        assertTrue(later.isFinishing());
    }

    @Test
    public void refusedPermissionsAreAskedForAgainUntilRefusedForGood() {
        // Nothing is granted, so the screen requests both permissions in PERMISSIONS order.
        Activity scan = openScan();
        PermissionsRequest first = shadowOf(scan).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);
        // While a rationale is due for READ_PHONE_STATE, the refusal is not final, so a denial
        // must lead to a fresh request object.
        shadowOf(scan.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Phone.answer(scan, first, PackageManager.PERMISSION_DENIED);
        PermissionsRequest second = shadowOf(scan).getLastRequestedPermission();
        assertNotSame(first, second);

        // Granted in the shadow before the answer so later permission checks agree with the
        // granted result; no further request follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Phone.answer(scan, second, PackageManager.PERMISSION_GRANTED);
        assertSame(second, shadowOf(scan).getLastRequestedPermission());

        // Refused for good, the system would answer each request at once: it is not asked again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        shadowOf(scan.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        // A fresh screen still asks once, and only after this denial, with no rationale due, does
        // it stop asking.
        Activity again = openScan();
        PermissionsRequest only = shadowOf(again).getLastRequestedPermission();
        Phone.answer(again, only, PackageManager.PERMISSION_DENIED);
        assertSame(only, shadowOf(again).getLastRequestedPermission());
    }
}
