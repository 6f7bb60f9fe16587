// Stand-in for RxPermissions (not served by any registry): written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/** Asks the Activity for runtime permissions and emits the answers; granted ones are emitted at once. */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) if (!p.granted) return false;
                return true;
            }
        }).toObservable();
    }

    /** Emits one Permission per requested name. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        ResultFragment fragment = null;
        for (String name : permissions) {
            if (granted(name)) {
                answers.add(Observable.just(new Permission(name, true)));
                continue;
            }
            if (fragment == null) fragment = fragment();
            PublishSubject<Permission> subject = PublishSubject.create();
            // A name that is already waiting for an answer gets a fresh subject, which replaces
            // the pending one, so the pending one then never emits; the library reuses the pending
            // subject instead.
            fragment.subjects.put(name, subject);
            ask.add(name);
            answers.add(subject);
        }
        // The system dialog is asked for as soon as requestEach runs, whereas the library waits
        // until its Observable is subscribed.
        if (!ask.isEmpty()) fragment.requestPermissions(ask.toArray(new String[0]), 42);
        return Observable.concat(answers);
    }

    private boolean granted(String name) {
        return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    private ResultFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment f = (ResultFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new ResultFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return f;
    }

    /** Headless fragment that receives the system's answer. */
    public static class ResultFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> s = subjects.remove(permissions[i]);
                if (s == null) continue;
                s.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                s.onComplete();
            }
            if (permissions.length == 0) {
                // The request was cancelled: every pending permission counts as denied.
                for (Map.Entry<String, PublishSubject<Permission>> e : subjects.entrySet()) {
                    e.getValue().onNext(new Permission(e.getKey(), false));
                    e.getValue().onComplete();
                }
                subjects.clear();
            }
        }
    }
}
