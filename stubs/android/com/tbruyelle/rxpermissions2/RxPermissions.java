/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * Runtime permissions as an Observable: true at once when all are granted already, else the
 * system is asked (through a fragment without a view that receives the answer) and the answer
 * comes: true when all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        context = fragment.requireContext();
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        if (granted(context, permissions)) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            Asker asker = (Asker) fragmentManager.findFragmentByTag(TAG);
            if (asker == null) {
                asker = new Asker();
                fragmentManager.beginTransaction().add(asker, TAG).commitNow();
            }
            asker.ask(permissions, result -> {
                emitter.onNext(result);
                emitter.onComplete();
            });
        });
    }

    static boolean granted(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The fragment that asks the system and hears its answer. */
    public static class Asker extends Fragment {
        private static final int REQUEST = 42;
        private io.reactivex.functions.Consumer<Boolean> answer;

        void ask(String[] permissions, io.reactivex.functions.Consumer<Boolean> answer) {
            this.answer = answer;
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST || answer == null) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            try {
                answer.accept(all);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                answer = null;
            }
        }
    }
}
