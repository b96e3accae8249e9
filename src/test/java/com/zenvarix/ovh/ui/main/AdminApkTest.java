/*
 * Tests the app-manager screen as reached from the launcher's entry, with three installed apps and
 * the storage-stats service answering the primary volume. It covers asking for the storage
 * permissions, showing storage totals, prompting for usage access, listing each user app once with
 * its APK and cache sizes, selecting apps to uninstall, opening app details and the tips dialog,
 * and copying an APK out. The screen gathers sizes on its own thread, so tests that read rows
 * first wait through awaitTestApps.
 */
package com.zenvarix.ovh.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.Apps;
import com.zenvarix.ovh.Phone;
import com.zenvarix.ovh.ui.adapter.ApkInfoAdapter;
import com.zenvarix.ovh.ui.bean.CacheListItem;
import com.zenvarix.ovh.utils.FileSizeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminApkTest {

    /**
     * Order matters: the request is compared element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Per test: one has a 3000-byte APK and 600 plus 400 cache bytes, two a 5 MiB APK and 2048,
     * and the system app must stay off the list.
     */
    @Before
    public void installApps() throws Exception {
        Apps.install("com.test.one", 10001, 0, 3000, 600, 400);
        Apps.install("com.test.two", 10002, 0, 5 * 1024 * 1024, 2048);
        Apps.install("com.test.system", 10003, Apps.SYSTEM, 7000, 5000);
        Apps.answerStorageStats();
        // Two more volumes add no rows: one whose stats the service does not answer, and a FAT
        // card whose id is no UUID.
        File storage = Environment.getExternalStorageDirectory();
        // The random-UUID volume gets no stats, as the proxy answers only a null volume argument.
        for (String id : new String[]{UUID.randomUUID().toString(), "ABCD-1234"}) {
            shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume(id, storage, storage, "SD", false, true, false,
                    true, false, 0, UserHandle.of(0), null, id, Environment.MEDIA_MOUNTED));
        }
    }

    private static void setUsageAccess(Context context, int mode) {
        // MODE_IGNORED makes the usage-access check false; MODE_ALLOWED makes it true.
        context.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    private AdminApkActivity open(String... granted) {
        // Granted before the launcher starts, so the screen's first checks already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity main = Phone.start();
        // performClick calls the listener directly, so a privacy dialog showing over the launcher
        // does not stop it.
        main.findViewById(R.id.tv_admin_apk).performClick();
        // The click recorded the screen's start synchronously, so no idle is needed first.
        return (AdminApkActivity) Phone.next(main);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the app sizes that the screen gathers on its own thread, and returns the test apps' rows. */
    private static CacheListItem[] awaitTestApps(Activity screen) throws InterruptedException {
        ApkInfoAdapter adapter = (ApkInfoAdapter) ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter();
        // Polls up to 100 times at 20 ms, about 2 s, running posted results each time until both
        // test apps are listed.
        for (int i = 0; i < 100 && testApps(adapter).length < 2; i++) {
            Thread.sleep(20);
            Phone.idle();
        }
        // A last pause lets later posts land before rows are read; fewer than two rows can still
        // come back, and callers assert the count.
        Thread.sleep(100);
        Phone.idle();
        return testApps(adapter);
    }

    private static CacheListItem[] testApps(ApkInfoAdapter adapter) {
        // Keeps only the test's packages, since the package manager also lists the app under test.
        return adapter.getData().stream().filter(item -> item.mPackageName.startsWith("com.test.")).toArray(CacheListItem[]::new);
    }

    private static View row(Activity screen, String packageName) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        ApkInfoAdapter adapter = (ApkInfoAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getData().get(i).mPackageName.equals(packageName)) {
                // The row must be laid out; otherwise there is no view holder and this fails.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(packageName + " has no row");
    }

    @Test
    public void storageIsShownOnceItsPermissionsAreGranted() {
        // With nothing granted the screen asks for both storage permissions and shows no total.
        AdminApkActivity screen = open();
        assertEquals("软件管理", text(screen, R.id.tv_title));
        assertEquals("", text(screen, R.id.tv_total));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        File storage = Environment.getExternalStorageDirectory();
        // Taken before answering, since usable space can change while the screen reads it; either
        // reading is accepted for the used figure.
        long usableBefore = storage.getUsableSpace();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Phone.answer(screen, request, PackageManager.PERMISSION_GRANTED);
        long total = storage.getTotalSpace();
        assertEquals(FileSizeUtil.formatFileSize(total), text(screen, R.id.tv_total));
        // The used figure is total minus usable space.
        assertTrue(Arrays.asList(FileSizeUtil.formatFileSize(total - usableBefore), FileSizeUtil.formatFileSize(total - storage.getUsableSpace()))
                .contains(text(screen, R.id.tv_yu)));
    }

    @Test
    public void aStorageRefusalIsAskedAgainUntilItIsForGood() {
        AdminApkActivity screen = open();
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // A refusal while a rationale should be shown makes the screen ask again, with a new
        // request.
        Phone.answer(screen, first, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest second = shadowOf(screen).getLastRequestedPermission();
        assertNotSame(first, second);

        // Refused for good, the system would answer each request at once: it is not asked again.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        Phone.answer(screen, second, PackageManager.PERMISSION_DENIED);
        // Still the same request: nothing new was asked and the total stays empty.
        assertSame(second, shadowOf(screen).getLastRequestedPermission());
        assertEquals("", text(screen, R.id.tv_total));
    }

    @Test
    public void listShowsEachUserAppOncePerAnsweringVolumeWithItsSizes() throws Exception {
        AdminApkActivity screen = open(STORAGE);
        // The action button reads this before anything is selected.
        assertEquals("卸载", text(screen, R.id.tv_clear));
        CacheListItem[] apps = awaitTestApps(screen);
        // Exactly two rows: the system app is left out and the two extra volumes add no
        // duplicates.
        assertEquals(2, apps.length);
        assertEquals("one", text(row(screen, "com.test.one"), R.id.tv_name));
        // 3000 bytes is 2.93 KB; 600 plus 400 cache bytes stay under 1024 and print as bytes.
        assertEquals("应用：2.93KB 缓存：1000B", text(row(screen, "com.test.one"), R.id.tv_version));
        // 5 MiB prints as 5.00MB and 2048 cache bytes as 2.00KB.
        assertEquals("应用：5.00MB 缓存：2.00KB", text(row(screen, "com.test.two"), R.id.tv_version));
        assertNotNull(((ImageView) row(screen, "com.test.two").findViewById(R.id.img_icon)).getDrawable());
        // No usage-access prompt was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutUsageAccessItAsksForItAndChecksAgainOnReturn() throws Exception {
        setUsageAccess(context, AppOpsManager.MODE_IGNORED);
        AdminApkActivity screen = open(STORAGE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开用户使用权限", shadowOf(dialog).getTitle().toString());
        // The positive button sends the user to the usage-access settings for a result.
        Phone.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // The screen matches the returned result by this request code.
        assertEquals(1111, settings.requestCode);

        // Back from settings without access: the screen prompts again and lists nothing.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter().getItemCount());

        setUsageAccess(context, AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the returned result starts the listing and both apps appear.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(2, awaitTestApps(screen).length);
    }

    @Test
    public void selectedAppsAreUninstalledAndTheScreenCloses() throws Exception {
        AdminApkActivity screen = open(STORAGE);
        awaitTestApps(screen);
        View choose = row(screen, "com.test.one").findViewById(R.id.img_choose);
        Phone.click(choose);
        // One tap selects the row, and the button counts it in the biue colour.
        assertTrue(choose.isSelected());
        Phone.assertClearButton(screen, "清理（1）", R.color.biue);
        Phone.click(choose);
        assertFalse(choose.isSelected());
        // A second tap deselects it, and the button falls back to its plain label in the huise10
        // colour.
        Phone.assertClearButton(screen, "清理", R.color.huise10);

        Phone.click(choose);
        // With one row selected, the clean button starts an uninstall and closes the screen.
        Phone.click(screen.findViewById(R.id.tv_clear));
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.one", uninstall.getDataString());
        // Only one uninstall was started, for the selected app alone.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowOpensTheAppDetailsAndTheTipsDialogCloses() throws Exception {
        AdminApkActivity screen = open(STORAGE);
        awaitTestApps(screen);
        // Tapping a row opens the system details page for that app's package.
        Phone.click(row(screen, "com.test.two"));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.test.two", details.getDataString());

        Phone.click(screen.findViewById(R.id.tv_cleardata));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        // The dialog's confirm view closes it.
        Phone.click(tips.findViewById(R.id.dialog_softwear_manager_sure));
        assertFalse(tips.isShowing());

        Phone.click(screen.findViewById(R.id.iv_back));
        // Back closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void extractAppCopiesTheApkAndSaysSo() throws Exception {
        AdminApkActivity screen = open(STORAGE);
        CacheListItem item = new CacheListItem();
        item.appName = "one";
        item.apkPath = context.getPackageManager().getApplicationInfo("com.test.one", 0).sourceDir;
        // Called directly on the test thread, so the copy and the toast happen before the asserts.
        screen.extractApp(item);
        // The copy goes to a folder at the storage root, named after the app label.
        File copy = new File(Environment.getExternalStorageDirectory(), "apk提取目录/one.apk");
        assertArrayEquals(Files.readAllBytes(new File(item.apkPath).toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("已备份one至根目录\"apk提取目录\"文件夹下", ShadowToast.getTextOfLatestToast());

        item.appName = "gone";
        item.apkPath = new File(context.getCacheDir(), "gone.apk").getPath();
        screen.extractApp(item);
        // A missing source APK makes no copy and no second toast.
        assertFalse(new File(copy.getParentFile(), "gone.apk").exists());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
