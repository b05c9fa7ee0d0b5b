/* Stand-in for Matisse (com.zhihu.matisse), the picture picker, which no registry serves. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The picker, opened from an activity or a fragment, which gets the picked pictures back. */
public final class Matisse {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** The pictures picked, from the result of the picker. */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> picked = data == null ? null : data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return picked == null ? new ArrayList<>() : picked;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
