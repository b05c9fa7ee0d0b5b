package com.zennelia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.zennelia.moudle.template.TemplateSelectListener;
import com.zennelia.multilanguage.manager.LanguageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: starts the product module as the category screen does, and works its views. */
public final class ProductTestKit {
    public static final String CATEGORY = "50000671";
    public static final String GOODS = "7";

    private ProductTestKit() {
    }

    /** ProductManager.init as CategoryAdd1688Activity calls it, pointed at the stub server. */
    public static void init(StubServer server, int goodsFrom, TemplateSelectListener templates, ProductListener products) {
        // the app sets up its languages at start; every screen's context goes through them
        LanguageManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ProductManager.INSTANCE.init(new ProductConfig.Builder()
                .defParams(new HashMap<>())
                .baseUrl(server.baseUrl())
                .categoryId(CATEGORY)
                .goodsId(GOODS)
                .goodsFrom(goodsFrom)
                .productId(GOODS)
                .templateSelectListener(templates)
                .productListener(products)
                .build(), RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lays the view out on a phone-sized screen, so lists bind their rows. */
    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /** The first view under root showing this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or the list row holding it). */
    public static void tap(View root, String text) {
        View view = findText(layout(root), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
