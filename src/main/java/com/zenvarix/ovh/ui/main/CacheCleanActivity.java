/*
 * Drives a cache-clean screen. If the last recorded clean was more than 48 hours ago, it shows
 * four categories. It then sums ZFileTool.getCacheListFile for each installed user app on a
 * background thread, updating the rows and size labels as results arrive. Otherwise it goes
 * straight to CacheCleanResultActivity. The junk and leftover sizes are random and the package
 * entry stays zero. The clean button stores the current time under cacheClean, the value the
 * 48-hour check reads, then opens the result screen.
 */
package com.zenvarix.ovh.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.ui.adapter.CacheCleanAdapter;
import com.zenvarix.ovh.ui.bean.CacheInfo;
import com.zenvarix.ovh.ui.view.WaveView3;
import com.zenvarix.ovh.utils.FileSizeUtil;
import com.zenvarix.ovh.utils.ZFileTool;
import com.zenvarix.ovh.utils.ZSPTool;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CacheCleanActivity extends BaseActivity {

    @BindView(R.id.wave_view)
    WaveView3 waveView;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_size)
    TextView tvSize;
    private CacheCleanAdapter cacheCleanAdapter;
    /**
     * Labels of the scanned user apps, filled during loadData.
     */
    private List<String> appNames = new ArrayList<>();
    /**
     * Holds the four entries built in initView; loadData and the size label address them by fixed
     * index 0 to 3, so their order must not change.
     */
    private List<CacheInfo> listData = new ArrayList<>();


    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        tvTitle.setText("缓存清理");
        cacheCleanAdapter = new CacheCleanAdapter(R.layout.item_cacheclear_list, null);
        cacheCleanAdapter.activity = this;
        recycle.setAdapter(cacheCleanAdapter);
        Random random = new Random();
        random.nextInt(1000000000);
        //随机生成垃圾文件大小
        long size = 1024 * 1024 * 10L + random.nextInt(10000000);
        random.nextInt(100000000);

        // 48 hours is 172,800,000 ms, which still fits in an int. If less time has passed since
        // the stored clean, the scan is skipped and the result screen is shown instead.
        if (System.currentTimeMillis() - ZSPTool.getLong("cacheClean") > 1000 * 60 * 60 * 48) {
            // Leftover size is 1 MiB (1,048,576 bytes) plus up to 9,999,999 bytes.
            long suipian = 1024 * 1024 * 1L + random.nextInt(10000000);
            listData.add(new CacheInfo("应用缓存", 0, false));
            listData.add(new CacheInfo("垃圾文件", size, false));
            listData.add(new CacheInfo("安装包", 0, false));
            listData.add(new CacheInfo("卸载残留", suipian, false));
            // loadData edits these CacheInfo objects in place, so the adapter shows the new values
            // when their positions are notified.
            cacheCleanAdapter.setNewData(listData);
            loadData();
            requstPermission();
        } else {
            startActivity(new Intent(this, CacheCleanResultActivity.class));
            finish();
        }

    }

    //获取扫描结果 赋值给缓存信息
    @SuppressLint("CheckResult")
    private void loadData() {
        // The scan runs on the io scheduler, and each emitted row index is delivered on the main
        // thread, where that row and the totals are redrawn.
        Observable.create(emitter -> {
            PackageManager pm = getPackageManager();
            List<PackageInfo> pinfos = pm.getInstalledPackages(0);
            for (PackageInfo pi : pinfos) {
                //非系统非更新包
                if ((ApplicationInfo.FLAG_SYSTEM & pi.applicationInfo.flags) == 0 && (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    // Each user app adds its cache size to entry 0 and emits 0, so the total label
                    // grows as the scan goes on.
                    appNames.add(pi.applicationInfo.loadLabel(pm).toString());
                    listData.get(0).size += ZFileTool.getCacheListFile(pi.packageName);
                    emitter.onNext(0);
                }
            }
            // After the scan, entries 0, 1 and 3 are marked status 2 and selected, and each is
            // emitted so its row and the selected total refresh; entry 2 is left untouched.
            listData.get(0).status = 2;
            listData.get(0).isSelect = true;
            emitter.onNext(0);

            listData.get(1).status = 2;
            listData.get(1).isSelect = true;
            emitter.onNext(1);


            listData.get(3).status = 2;
            listData.get(3).isSelect = true;
            emitter.onNext(3);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // o is the row index emitted by the scan.
                cacheCleanAdapter.notifyItemChanged((int) o);
                upClearStatus();
                // Sums all four entries; for example, 3 MB of cache plus 12 MB of junk plus 0 plus
                // 2 MB of leftovers shows 17 MB, formatted by FileSizeUtil.
                tvSize.setText(FileSizeUtil.formatFileSize(listData.get(0).size + listData.get(1).size + listData.get(2).size + listData.get(3).size));
            }

            // An error during the scan is dropped, and the list keeps whatever was emitted before
            // it.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //选择的大小
    public void upClearStatus() {
        // Sums the sizes of the selected entries. A positive sum appears in the button with the
        // biue colour. A zero sum, including when every selected entry has size 0, shows the zero
        // label with huise10.
        List<CacheInfo> data = cacheCleanAdapter.getData();
        long selectedSize = 0;
        for (CacheInfo item : data) {
            if (item.isSelect) {
                selectedSize += item.size;
            }
        }
        if (selectedSize > 0) {
            tvClear.setText("清理（" + FileSizeUtil.getFileSize(selectedSize) + "）");
            tvClear.setBackgroundColor(getResources().getColor(R.color.biue));
        } else {
            tvClear.setText("清理（0）M");
            tvClear.setBackgroundColor(getResources().getColor(R.color.huise10));
        }
    }


    @SuppressLint("CheckResult")
    private void requstPermission() {

        // Asks for phone-state and storage-read access; the result only decides whether to ask
        // again, and the scan does not wait for it.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A refusal is asked again only while the system can still show the request, so a
                // permanent refusal ends the asking.
                if (!aBoolean && (ActivityCompat.shouldShowRequestPermissionRationale(CacheCleanActivity.this, Manifest.permission.READ_PHONE_STATE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(CacheCleanActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))) {

                    requstPermission();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_clear})
    public void onViewClicked(View view) {
        // The clean button records the current time under cacheClean, which makes initView skip
        // the scan for the next 48 hours, then shows the result screen and closes this one.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                ZSPTool.putLong("cacheClean", System.currentTimeMillis());
                startActivity(new Intent(CacheCleanActivity.this, CacheCleanResultActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_clean;
    }
}
