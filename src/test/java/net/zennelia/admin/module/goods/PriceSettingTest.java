package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.zennelia.admin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The price screens the goods forms open: they give back the prices typed. */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingTest {

    @Test
    public void levelPricesAndPurchasePriceComeBackAsTyped() {
        Intent levels = new Intent(RuntimeEnvironment.getApplication(), PriceSettingActivity.class)
                .putExtra("prices", new double[]{10, 9, 8, 7, 6});
        PriceSettingActivity prices = Robolectric.buildActivity(PriceSettingActivity.class, levels).setup().get();
        prices.<EditText>findViewById(R.id.price_b).setText("5");
        prices.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(prices).getResultCode());
        assertArrayEquals(new double[]{10, 5, 8, 7, 6},
                Shadows.shadowOf(prices).getResultIntent().getDoubleArrayExtra("prices"), 0);

        Intent in = new Intent(RuntimeEnvironment.getApplication(), PurchasePriceSettingActivity.class).putExtra("purchase_price", 4.0);
        PurchasePriceSettingActivity purchase = Robolectric.buildActivity(PurchasePriceSettingActivity.class, in).setup().get();
        purchase.<EditText>findViewById(R.id.price_in).setText("3");
        purchase.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left).performClick();
        assertEquals(3.0, Shadows.shadowOf(purchase).getResultIntent().getDoubleExtra("purchase_price", 0), 0);
    }
}
