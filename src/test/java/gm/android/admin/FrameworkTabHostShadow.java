package gm.android.admin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's TabHost (registered in robolectric.properties, so every run has it, the start included):
 * the framework's own TabHost and TabSpec in place of Robolectric's legacy shadows, which answer
 * getTabWidget before setup() and keep the tabs apart from the view.
 */
@Implements(TabHost.class)
public class FrameworkTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
