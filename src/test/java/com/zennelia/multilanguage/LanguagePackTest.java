/*
 * Exercises LanguageManager's network refresh of text packs against a StubServer whose LanguageApi
 * area publishes packs by version and language. setUp points the app at the server through
 * AppLauncher.pointAt, which also resets the language stores. The test then checks lookups through
 * a wrapped Context, by key and in SharedPreferences, across a newer version, a language switch
 * and a stopped server.
 */
package com.zennelia.multilanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.zennelia.multilanguage.repository.SharedPrefStringRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.Map;

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.LanguageApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LanguagePackTest {
    private StubServer server;
    private LanguageApi packs;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The server's language area; publish decides what the next refresh downloads.
        packs = server.area(LanguageApi.class);
        AppLauncher.pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Downloads a pack, shows it in place of the built-in texts, takes a newer version and a switch of language. */
    @Test
    public void packIsFetchedKeptShownAndUpdated() {
        Application app = RuntimeEnvironment.getApplication();
        // Both languages use version "1"; French carries only app_name.
        packs.publish("1", "en", Map.of("app_name", "Shop (en)", "Order_remarked", "Remark"));
        packs.publish("1", "fr", Map.of("app_name", "Boutique"));
        // The saved language decides which pack refresh fetches.
        LanguageManager.saveLanguage(Locale.ENGLISH);
        assertEquals("ok", refresh());
        // The wrapped context answers getString from the pack, so R.string.app_name returns the
        // downloaded text.
        Context screen = LanguageManager.getWrapContext(app);
        assertEquals("Shop (en)", screen.getString(R.string.app_name));
        assertEquals("Remark", LanguageManager.getString("Order_remarked"));
        // kept on disk, not only in memory
        assertEquals("Shop (en)", new SharedPrefStringRepository(app).getString("en-", "app_name"));

        // a newer version: only the changed text comes and replaces the kept one
        packs.publish("1", "en", Map.of("app_name", "Shop v2"));
        assertEquals("ok", refresh());
        assertEquals("Shop v2", LanguageManager.getWrapContext(app).getString(R.string.app_name));
        // Order_remarked was not published again yet still reads Remark, so the update is merged
        // into the kept pack.
        assertEquals("Remark", LanguageManager.getString("Order_remarked"));

        // Switching to French makes the next refresh fetch the fr pack.
        LanguageManager.saveLanguage(Locale.FRANCE);
        assertEquals("ok", refresh());
        assertEquals("Boutique", LanguageManager.getWrapContext(app).getString(R.string.app_name));

        server.stop();
        // With the server stopped, the refresh goes through refreshFailed, so the outcome begins
        // with "failed ".
        assertTrue(refresh().startsWith("failed"));
    }

    /** Runs LanguageManager.refreshLanguageFromNet and waits for its listener. */
    private static String refresh() {
        // A one-element array lets the anonymous listener set the value this method returns.
        String[] outcome = new String[1];
        LanguageManager.refreshLanguageFromNet(new RefreshLanguageListener() {
            @Override
            public void refreshFailed(String errorMsg) {
                outcome[0] = "failed " + errorMsg;
            }

            @Override
            public void refreshSuccess() {
                outcome[0] = "ok";
            }
        }, "");
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s; returns null
        // if neither callback ran.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrows interruption unchecked so the helper needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return outcome[0];
    }
}
