/*
 * Opens each price screen with an intent carrying its starting prices, edits one field, presses
 * the toolbar's back icon and reads the result the screen set on itself. Every screen goes through
 * open, which records its controller so tearDown can destroy it after the test.
 */
package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.zennelia.admin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The price screens the goods forms open: they give back the prices typed. */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingTest {
    /**
     * Controllers of the screens opened in the running test; JUnit 4 makes a new test instance per
     * test method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();   // the screens let go of what they subscribed to, as when they are left
        }
    }

    @Test
    public void levelPricesAndPurchasePriceComeBackAsTyped() {
        // Five level prices go in and only price_b is edited. The assertion expects index 1 to
        // change from 9 to 5 and the other four to come back unchanged.
        Intent levels = new Intent(RuntimeEnvironment.getApplication(), PriceSettingActivity.class)
                .putExtra("prices", new double[]{10, 9, 8, 7, 6});
        PriceSettingActivity prices = open(PriceSettingActivity.class, levels);
        prices.<EditText>findViewById(R.id.price_b).setText("5");
        // The result code and intent are read straight after this click, so the screen must set
        // RESULT_OK and the extras during the back icon's click.
        gm.android.admin.ViewShown.shown(prices.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left)).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prices).getResultCode());
        // A delta of 0 asks for exact equality of each element.
        assertArrayEquals(new double[]{10, 5, 8, 7, 6},
                Shadows.shadowOf(prices).getResultIntent().getDoubleArrayExtra("prices"), 0);

        // The purchase screen takes one double under purchase_price and answers under the same
        // key. Starting at 4.0 and typing 3 must give back 3.0; a missing extra would read as the
        // default 0 and fail.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PurchasePriceSettingActivity.class).putExtra("purchase_price", 4.0);
        PurchasePriceSettingActivity purchase = open(PurchasePriceSettingActivity.class, in);
        purchase.<EditText>findViewById(R.id.price_in).setText("3");
        gm.android.admin.ViewShown.shown(purchase.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left)).performClick();
        assertEquals(3.0, Shadows.shadowOf(purchase).getResultIntent().getDoubleExtra("purchase_price", 0), 0);
    }

    /**
     * Builds the activity through create, start and resume with the given intent, and keeps its
     * controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
