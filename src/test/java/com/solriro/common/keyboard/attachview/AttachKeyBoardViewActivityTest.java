/*
 * Tests the attached numeric keyboard screen. Each editor test opens the editor from a plain
 * caller activity, then builds the screen from the intent the caller recorded as started, because
 * Robolectric records starts instead of launching. Digits are typed as item clicks on the keyboard
 * grid and operators through their buttons; confirm must hand the callback the computed value and
 * finish the screen. One test reopens the editor before the first screen is destroyed. Another
 * checks the evaluator directly, and the last opens the app-level variant of the screen and checks
 * its title strip.
 */
package com.solriro.common.keyboard.attachview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.solriro.common.R;
import com.solriro.common.keyboard.CalculateStringUtils;
import com.solriro.common.keyboard.DigitalKeyBoardConfigBuilder;
import com.solriro.common.keyboard.DigitalKeyBoardView;

import com.zennelia.multilanguage.manager.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachKeyBoardViewActivityTest {

    @Before
    public void startApp() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Digit keys are taken to sit at grid position digit minus one, so key 1 is item 0 and key 7
     * is item 6; the id passed equals the position and no view is passed.
     */
    private static void key(GridView grid, int digit) {
        grid.performItemClick(null, digit - 1, digit - 1);
    }

    /** Keys 1 2 + 3 x 4 typed on the attached keyboard; confirm gives the caller the computed 24. */
    @Test
    public void typedExpressionReachesCallerAsItsValue() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        AttachKeyBoardViewActivity.openEditor(caller, new AttachKeyBoardConfig.Builder().setTitle("Price")
                .setKeyBoardConfig(DigitalKeyBoardConfigBuilder.builder().setOperation(true).setPrecision(2).build())
                .create(), new AttachKeyBoardViewEditorCallback() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public String onConfirmClick(String value) {
                confirmed.add(value);
                return "";
            }
        });
        // The editor is not started automatically, so it is built from the intent the caller
        // recorded.
        AttachKeyBoardViewActivity screen = Robolectric.buildActivity(AttachKeyBoardViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        DigitalKeyBoardView keyboard = screen.findViewById(R.id.digitalKeybaord);
        GridView grid = keyboard.findViewById(R.id.gv_keybord);
        key(grid, 1);
        key(grid, 2);
        keyboard.findViewById(R.id.operator_plus).performClick();
        key(grid, 3);
        keyboard.findViewById(R.id.operator_multiply).performClick();
        key(grid, 4);
        EditText input = screen.findViewById(R.id.edit);
        // The multiply key appears as x in the field, not as the * the evaluator test uses.
        assertEquals("12+3x4", input.getText().toString());

        screen.findViewById(R.id.tv_confirm).performClick();

        // 12+3x4 with precedence is 12+12 = 24, delivered as the string 24.0 even though precision
        // is 2.
        assertEquals(List.of("24.0"), confirmed);
        assertTrue(screen.isFinishing());
    }

    /** The editor closed and opened again before the first screen is destroyed: confirm still reaches the new caller. */
    @Test
    public void reopenedEditorKeepsItsCallbackWhenTheOldScreenIsDestroyed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AttachKeyBoardConfig config = new AttachKeyBoardConfig.Builder().setTitle("Price")
                .setKeyBoardConfig(DigitalKeyBoardConfigBuilder.builder().setPrecision(2).build()).create();
        List<String> confirmed = new ArrayList<>();
        AttachKeyBoardViewActivity.openEditor(caller, config, new AttachKeyBoardViewEditorAdapter());
        ActivityController<AttachKeyBoardViewActivity> first = Robolectric.buildActivity(AttachKeyBoardViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // Back closes the first screen but does not destroy it; destroy comes only after the
        // second editor is open, so the second callback must survive the first screen's teardown.
        first.get().onBackPressed();
        AttachKeyBoardViewActivity.openEditor(caller, config, new AttachKeyBoardViewEditorAdapter() {
            @Override
            public String onConfirmClick(String value) {
                confirmed.add(value);
                return "";
            }
        });
        AttachKeyBoardViewActivity second = Robolectric.buildActivity(AttachKeyBoardViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        first.destroy();
        // Key 7 is grid position 6.
        key(second.<DigitalKeyBoardView>findViewById(R.id.digitalKeybaord).findViewById(R.id.gv_keybord), 7);

        second.findViewById(R.id.tv_confirm).performClick();

        // Only the second callback records values, so one entry shows that confirm reached it and
        // not the first adapter.
        assertEquals(1, confirmed.size());
        assertTrue(second.isFinishing());
    }

    @Test
    public void calculatorKeepsPrecedenceSignsAndBrackets() {
        // 12+3*4 = 24 needs * before +; -5+3*0.5 = -5+1.5 = -3.5 covers a leading minus and
        // decimals; (2+3)*4 = 20 covers brackets overriding precedence.
        assertEquals(24.0, CalculateStringUtils.eval("12+3*4"), 0);
        assertEquals(-3.5, CalculateStringUtils.eval("-5+3*0.5"), 1e-9);
        assertEquals(20.0, CalculateStringUtils.eval("(2+3)*4"), 0);
    }

    /** The app's attached input screen opened with its config: one input strip, showing the config's title. */
    @Test
    public void appInputScreenShowsOneStripWithItsConfig() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The same open-then-build pattern is used for the app-level classes, here with no
        // callback.
        net.zennelia.admin.widget.attachview.AttachKeyBoardViewActivity.openEditor(caller,
                new net.zennelia.admin.widget.attachview.AttachKeyBoardConfig.Builder().setTitleLeftContent("Cancel")
                        .setKeyBoardConfig(DigitalKeyBoardConfigBuilder.builder().setPrecision(2).build()).create(), null);
        Activity screen = Robolectric.buildActivity(net.zennelia.admin.widget.attachview.AttachKeyBoardViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ViewGroup strip = screen.findViewById(gm.android.admin.R.id.attach_keyboard_view);

        // The strip should hold one child, and its left title shows the config's left content.
        assertEquals(1, strip.getChildCount());
        assertEquals("Cancel", strip.<android.widget.TextView>findViewById(gm.android.admin.R.id.tv_title_left).getText().toString());
    }
}
