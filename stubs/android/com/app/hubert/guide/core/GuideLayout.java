// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's cover: the screen dimmed except for the page's highlights, the page's layout on
 * top. It takes every touch: one on a highlight with a click listener goes to that listener,
 * any other goes on to the next page when the page allows it.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
    private static final int COVER = 0xB3000000;

    private final Controller controller;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GuidePage page;

    GuideLayout(Context context, Controller controller) {
        super(context);
        this.controller = controller;
        setWillNotDraw(false);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setPage(GuidePage page) {
        this.page = page;
        removeAllViews();
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, false);
            addView(view);
            for (int id : page.getClickToDismissIds()) {
                View button = view.findViewById(id);
                if (button != null) button.setOnClickListener(v -> controller.next());
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
        if (getWidth() > 0) {
            addRelativeGuides();
        } else {
            post(this::addRelativeGuides);
        }
        invalidate();
    }

    private void addRelativeGuides() {
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = rectInLayout(highLight);
            if (rect != null && highLight.getOptions() != null && highLight.getOptions().relativeGuide != null) {
                highLight.getOptions().relativeGuide.addTo(this, rect);
            }
        }
    }

    private RectF rectInLayout(HighLight highLight) {
        RectF rect = highLight.getRectF();
        if (rect == null) return null;
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF moved = new RectF(rect);
        moved.offset(-location[0], -location[1]);
        return moved;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(COVER);
        float density = getResources().getDisplayMetrics().density;
        for (HighLight highLight : page == null ? new ArrayList<HighLight>() : page.getHighLights()) {
            RectF rect = rectInLayout(highLight);
            if (rect == null) continue;
            switch (highLight.getShape()) {
                case CIRCLE:
                    float radius = highLight.getRound() > 0 ? highLight.getRound() * density
                            : (float) Math.hypot(rect.width(), rect.height()) / 2;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clear);
                    break;
                case ROUND_RECTANGLE:
                    float corner = highLight.getRound() * density;
                    canvas.drawRoundRect(rect, corner, corner, clear);
                    break;
                default:
                    canvas.drawRect(rect, clear);
            }
        }
        canvas.restoreToCount(layer);
        super.dispatchDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || page == null) return true;
        List<HighLight> highLights = page.getHighLights();
        for (HighLight highLight : highLights) {
            RectF rect = rectInLayout(highLight);
            if (rect != null && rect.contains(event.getX(), event.getY())
                    && highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                highLight.getOptions().onClickListener.onClick(this);
                return true;
            }
        }
        if (page.isEverywhereCancelable()) controller.next();
        return true;
    }
}
