/*
 * Tests the letter-indexed search picker through a subclass written the way an app screen would
 * write one. The subclass stores its config in the shared SearchDataManager before the base
 * onCreate runs, serves five fixed names, and on a pick sets a result holding the name. The first
 * test checks the sorted, letter-headed list, then opens the detail search, filters by "an" and
 * picks the single match, expecting both screens to finish and the picker to carry the result. The
 * second test adds a name in the detail screen and checks that the filter sees it alongside the
 * listed names.
 */
package com.solriro.common.letterSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.zennelia.multilanguage.manager.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** A picker as the app's screens write one: names from getData, the pick returned as "picked". */
    public static class NamePickerActivity extends SearchActivity<String> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Theme and config are set before super.onCreate, so both are already in place when
            // the base onCreate runs.
            setTheme(R.style.duokecommon_Theme_NoActionBar);
            SearchDataManager.getInstance().setConfig(new SearchConfig.Builder<String>()
                    .setLayoutId(android.R.layout.simple_list_item_1).setTitle("Names")
                    .showSearchView(true).showSideBar(true).setShowLableFirstLetter(true)
                    .setSearchItemFinish(true).setSearchDetailItemFinish(true)
                    .setListener(new SearchListener<String>() {
                        @Override
                        public String checkedUniqueness(String name) {
                            // Each name serves as its own uniqueness key and its own sort key.
                            return name;
                        }

                        @Override
                        public String sortBy(String name) {
                            return name;
                        }

                        @Override
                        public void setItemView(View view, String name, int position, String letter, boolean head) {
                            ((TextView) view).setText(name);
                        }

                        @Override
                        public void onItemClick(String name, boolean fromSearch, int position) {
                            // This only sets the result; the test expects both screens to finish
                            // after the pick.
                            setResult(RESULT_OK, new Intent().putExtra("picked", name));
                        }
                    }).build());
            super.onCreate(savedInstanceState);
        }

        @Override
        protected SearchConfig getConfig() {
            return SearchDataManager.getInstance().getConfig();
        }

        @Override
        protected void getData(int pageIndex) {
            // The same five names are served for every page; the flag is true only for page 1.
            onGetDataSuccess(Arrays.asList("Banana", "zebra", "apple", "Cherry", "Avocado"), pageIndex == 1);
        }

        @Override
        protected void rightTitleClick() {
        }
    }

    /**
     * Reads a row as "head:name", with the head left empty when its view is not visible; for
     * example, the second A name gives ":Avocado".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView letter = row.findViewById(R.id.item_letter);
        return (letter.getVisibility() == View.VISIBLE ? letter.getText() : "") + ":"
                + ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.item_content)).getChildAt(0)).getText();
    }

    /** Names listed A-Z under letter heads; typing "an" in the search finds Banana, and picking it returns it. */
    @Test
    public void listsByLetterFiltersAndReturnsThePick() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
        NamePickerActivity picker = Robolectric.buildActivity(NamePickerActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.lv);
        // The order ignores case: apple, Avocado, Banana, Cherry, zebra. Only the first name under
        // each letter shows a head, so Avocado has none.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("A:apple", row(list, 0));
        assertEquals(":Avocado", row(list, 1));
        assertEquals("B:Banana", row(list, 2));
        assertEquals("Z:zebra", row(list, 4));

        picker.findViewById(R.id.et_search).performClick();
        // Tapping the search field starts the detail screen; its recorded intent is checked and
        // then used to build it.
        Intent detailIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        SearchDetailActivity<?> detail = Robolectric.buildActivity(SearchDetailActivity.class, detailIntent).setup().get();
        ((TextView) detail.findViewById(R.id.et_search)).setText("an");
        ListView found = detail.findViewById(R.id.lv);
        assertEquals(1, found.getAdapter().getCount());
        View banana = found.getAdapter().getView(0, null, found);
        banana.findViewById(R.id.item_content).performClick();
        // Lets posted work run so that finishing and the result can be checked.
        ShadowLooper.idleMainLooper();

        assertTrue(detail.isFinishing());
        // A pick in the detail screen finishes the picker as well.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Banana", shadowOf(picker).getResultIntent().getStringExtra("picked"));
    }

    /** A name updated while the search is open joins the listed names: "an" still finds Banana. */
    @Test
    public void searchKeepsTheListedNamesAfterAnUpdate() {
        LanguageManager.init(RuntimeEnvironment.getApplication());
        NamePickerActivity picker = Robolectric.buildActivity(NamePickerActivity.class).setup().get();
        picker.findViewById(R.id.et_search).performClick();
        SearchDetailActivity<String> detail = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // Mango also contains "an", so the filter must find two names: Banana from the list and
        // the added Mango.
        detail.addOrUpdateItem("Mango");
        ((TextView) detail.findViewById(R.id.et_search)).setText("an");
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv)).getAdapter().getCount());
    }
}
