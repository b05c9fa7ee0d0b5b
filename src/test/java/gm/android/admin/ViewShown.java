package gm.android.admin;

import android.view.View;

/** A control a test taps, checked to be one a person can see: its window laid out at phone size, the control shown with a size. */
public final class ViewShown {
    private ViewShown() {
    }

    public static <T extends View> T shown(T view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " is not shown ("
                    + view.getWidth() + " x " + view.getHeight() + ")");
        }
        return view;
    }
}
