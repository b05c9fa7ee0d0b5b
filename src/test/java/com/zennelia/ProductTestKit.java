package com.zennelia;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.zennelia.moudle.template.TemplateSelectListener;
import com.zennelia.multilanguage.manager.LanguageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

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
        AppLauncher.await(500, false, condition);
    }

    /** Taps the view showing this text (or the list row holding it). */
    public static void tap(View root, String text) {
        View view = AppLauncher.findText(AppLauncher.layout(root), text);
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
