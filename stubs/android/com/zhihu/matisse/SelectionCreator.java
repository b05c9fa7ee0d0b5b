/* Stand-in for Matisse (com.zhihu.matisse), the picture picker, which no registry serves. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * What the picker offers: how many pictures, whether a photo may be taken (or only that), and
 * where it goes. The look (count marks, columns, scale, orientation, original size) is the
 * plain list's own.
 */
public final class SelectionCreator {
    /**
     * The mime types are ignored, so every image is listed, whereas Matisse filters the gallery by
     * them.
     */
    private final Matisse matisse;
    private int maxSelectable = 1;
    private boolean capture;
    private boolean onlyCapture;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
    }

    /**
     * This setter and the other look setters are ignored here, whereas Matisse keeps them for its
     * grid.
     */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator onlyCapture(boolean onlyCapture) {
        this.onlyCapture = onlyCapture;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    /**
     * There is no check here, whereas Matisse throws IllegalArgumentException for a max below one.
     */
    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator maxOriginalSize(int sizeMb) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_ONLY_CAPTURE, capture && onlyCapture)
                .putExtra(MatisseActivity.EXTRA_AUTHORITY, captureStrategy == null ? null : captureStrategy.authority);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
