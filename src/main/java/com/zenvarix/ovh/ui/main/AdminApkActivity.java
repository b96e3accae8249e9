/*
 * Runs a software manager screen that lists installed apps. initView shows storage figures and
 * builds the ApkInfoAdapter. It loads per-app entries from AppSizeVM once usage access is granted;
 * otherwise a dialog sends the user to the system usage-access settings. onActivityResult with
 * request 1111 then either asks again or starts loading. Tapping the action button passes every
 * selected item's package to ZAppTool.uninstallApp and closes the screen. Below Android O, a long
 * press copies that app's APK into a folder on external storage.
 */
package com.zenvarix.ovh.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.KeMBFOLd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.zenvarix.ovh.MyApplication;
import com.zenvarix.ovh.ui.adapter.ApkInfoAdapter;
import com.zenvarix.ovh.ui.bean.AppSizeVM;
import com.zenvarix.ovh.ui.bean.CacheListItem;
import com.zenvarix.ovh.ui.view.ZPermissionUtil;
import com.zenvarix.ovh.utils.FileSizeUtil;
import com.zenvarix.ovh.utils.ZAppTool;
import com.zenvarix.ovh.utils.ZUiUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AdminApkActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_cleardata)
    TextView tvCleardata;
    @BindView(R.id.ll_st)
    LinearLayout llSt;
    @BindView(R.id.tv_yu)
    TextView tvYu;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    private ApkInfoAdapter apkInfoAdapter;
    private AppSizeVM appSizeVM;

    /**
     * The order matters here: appSizeVM must be assigned before getAppSize, called a few lines
     * below, observes its LiveData.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    protected void initView() {
        ivBack.setColorFilter(ZUiUtils.getColor(R.color.coloBlack));
        tvTitle.setTextColor(ZUiUtils.getColor(R.color.colorText));
        tvTitle.setText("软件管理");
           getSpace();
        appSizeVM = ViewModelProviders.of(this).get(AppSizeVM.class);
        // The adapter starts with no data; entries are appended one at a time as getAppSize
        // receives them.
        apkInfoAdapter = new ApkInfoAdapter(R.layout.item_apkpinfo_list, null);
        apkInfoAdapter.activity = this;
        recycle.setAdapter(apkInfoAdapter);
        // Without usage access, nothing is loaded here; loading waits until onActivityResult sees
        // the permission granted.
        if(ZPermissionUtil.hasPermissionToReadNetworkHistory(this)){
            getAppSize();
        }else{
            openPermissionDialog(this);
        }
        // On Android O and later the button is labelled as uninstall and no long-press handler is
        // attached; on older versions a long press on a row copies that app's APK through
        // extractApp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvClear.setText("卸载");
        }else{
            tvClear.setText("清理");
            recycle.addOnItemTouchListener(new OnItemLongClickListener() {
                @Override
                public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data list, so it must line up with
                    // the rows the RecyclerView shows.
                    extractApp(apkInfoAdapter.getData().get(position));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_apk;
    }


    //开启使用权限
    private void openPermissionDialog(Context context){
        // Only the positive button leads to the usage-access settings screen; cancelling just
        // closes the dialog and loads nothing.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("请打开用户使用权限");
        builder.setMessage("确定打开");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AppOpsManager exists only from KitKat, so the mode watcher is registered only
                // there; the settings screen is opened on every version.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    final AppOpsManager.OnOpChangedListener onOpChangedListener = new AppOpsManager.OnOpChangedListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onOpChanged(String op, String packageName) {
                            // Each change to the watched op re-reads this app's usage-stats mode;
                            // while it is not allowed, the watcher stays registered and keeps
                            // listening.
                            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                    Process.myUid(), getPackageName());
                            if (mode != AppOpsManager.MODE_ALLOWED) {

                                return;
                            }

                            // Once the mode is allowed, the listener removes itself so it fires no
                            // more.
                            appOpsManager.stopWatchingMode(this);

                        }
                    };
                    appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, MyApplication.getContext().getPackageName(), onOpChangedListener);
                }
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // Request code 1111 is matched in onActivityResult, which re-checks the permission
                // when the user comes back.
                startActivityForResult(intent,1111);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 is handled; coming back without the permission reopens the dialog, so
        // it reappears on each return until access is granted.
        switch (requestCode){
            case 1111:
                if(!ZPermissionUtil.hasPermissionToReadNetworkHistory(mContext)){
                    openPermissionDialog(this);
                }else{
                    getAppSize();
                }
                break;
        }
    }




    /**
     * Passes the package name of every selected item to ZAppTool.uninstallApp, then finishes the
     * activity; with nothing selected it simply closes.
     */
    private void clearFile() {
        List<CacheListItem> data = apkInfoAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CacheListItem item = data.get(i);
            if (item.isSelect) {
               //卸载这个应用
                ZAppTool.uninstallApp(mContext,item.mPackageName);
            }
        }
        finish();
    }


    private void getAppSize() {
        // Each value the LiveData emits is appended to the adapter, and using this activity as the
        // owner ties delivery to its lifecycle.
        appSizeVM.getLiveData(this).observe(this, item -> {
            apkInfoAdapter.addData(item);
        });
    }


    /**
     * 获取设备内存信息
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void getSpace() {
        // With both storage permissions, it shows the total size and the used size, computed as
        // total minus usable; for example, 64 GB total with 20 GB usable shows 44 GB in tvYu.
        if (ZPermissionUtil.getInstance().isPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ZPermissionUtil.getInstance().isPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File path = Environment.getExternalStorageDirectory();
            tvTotal.setText(FileSizeUtil.formatFileSize(path.getTotalSpace()));
            tvYu.setText(FileSizeUtil.formatFileSize(path.getTotalSpace()-path.getUsableSpace()));
        } else {
            // Otherwise it requests both permissions and, when they are granted, calls itself
            // again to fill in the figures.
            RxPermissions rxPermissions = new RxPermissions(this);
            // A refusal is asked again only while the system can still show the request, so a
            // permanent refusal ends the asking.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    getSpace();
                }
            });

        }
    }

    /**
     * 提取APP到指定路径
     */
    public void extractApp( CacheListItem item) {
        // Copies the item's APK file into the folder 'apk提取目录' under the external storage root,
        // named after the app, and creates the folder first if it is missing.
        String path = Environment.getExternalStorageDirectory().getPath();
        File file1 = new File(path + "/apk提取目录");
        if (!file1.exists()){
            file1.mkdirs();
        }

            // try-with-resources closes both streams. A file with the same app name is
            // overwritten. On a read or write failure the trace is only printed, no toast is
            // shown, and a partly written copy is left behind.
            try (FileInputStream fis = new FileInputStream(new File(item.apkPath));
                 FileOutputStream fos = new FileOutputStream(new File(file1.getPath() + "/" + item.appName + ".apk"))) {
                int len = -1;
                // Copies in 1024-byte chunks; read returns -1 at end of file, and only len bytes
                // of the last chunk are written.
                byte[] buffer = new byte[1024];
                while((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                // 刷新此缓冲的输出流
                fos.flush();
                Toast.makeText(AdminApkActivity.this, "已备份" + item.appName + "至根目录\"apk提取目录\"文件夹下", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTipsDialog() {
        // Builds a custom-layout tip dialog whose only button dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_softwear_manager, null);
        TextView sure = view.findViewById(R.id.dialog_softwear_manager_sure);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is sized after show(): its width is five sixths of the screen (a 1080 px wide
        // screen gives 900 px) and its height is the dp_150 dimension.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ZUiUtils.getScreenWidth() * 5 / 6, getResources().getDimensionPixelOffset(R.dimen.dp_150));
    }

    //选择的个数
    public void upClearStatus() {
        // Counts the selected items. Any selection shows the count in the button with the biue
        // colour; for example, three selected gives 清理（3）. With none selected, the plain label and
        // the huise10 colour come back.
        List<CacheListItem> data = apkInfoAdapter.getData();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {

            CacheListItem item = data.get(i);
            if (item.isSelect) {
                count++;
            }
        }
        if (count > 0) {
            tvClear.setText("清理（" + count + "）");
            tvClear.setBackgroundColor(getResources().getColor(R.color.biue));
        } else {
            tvClear.setText("清理");
            tvClear.setBackgroundColor(getResources().getColor(R.color.huise10));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @OnClick({R.id.iv_back, R.id.tv_cleardata, R.id.tv_clear})
    public void onViewClicked(View view) {
        // Back closes the screen, the clear-data view opens the tip dialog, and the clear button
        // runs clearFile on the selected apps.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cleardata:
                showTipsDialog();
                break;
            case R.id.tv_clear:
                clearFile();
                break;
            default:
                break;
        }
    }
}
