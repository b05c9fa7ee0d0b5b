// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: its highlights, its layout and the ids in it that go on to the next page.
 * A tap anywhere else goes on too, unless the page is set not cancelable everywhere.
 */
public class GuidePage {
    final List<HighLight> highLights = new ArrayList<>();
    int layoutRes;
    int[] clickToDismissIds = new int[0];
    boolean everywhereCancelable = true;
    OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(view, null, shape, round, null));
        return this;
    }

    public GuidePage addHighLight(RectF rect, HighLight.Shape shape) {
        return addHighLight(rect, shape, 0);
    }

    public GuidePage addHighLight(RectF rect, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(null, rect, shape, round, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighLight(view, null, shape, 0, options));
        return this;
    }

    public GuidePage addHighLightWithOptions(RectF rect, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighLight(null, rect, shape, 0, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
