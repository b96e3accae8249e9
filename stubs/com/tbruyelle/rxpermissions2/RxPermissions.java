// Stand-in for RxPermissions, which no registry here serves: written from this app's callers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and tells, as an Observable, whether all of them were granted: at
 * once when they already are, else when the system answers the request.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks at once, on this call, not when the Observable is subscribed as the library does, and
     * it asks for every listed permission, not only the ones still missing.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.answer = PublishSubject.create();
        fragment.requestPermissions(permissions, 42);
        return fragment.answer;
    }

    /**
     * The headless fragment through which the system's answer comes back.
     */
    public static class RequestFragment extends Fragment {

        PublishSubject<Boolean> answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // A new request made from within this answer replaces the field, so this one is held here.
            PublishSubject<Boolean> told = answer;
            told.onNext(granted);
            told.onComplete();
        }
    }
}
