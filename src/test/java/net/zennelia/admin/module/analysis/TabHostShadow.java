package net.zennelia.admin.module.analysis;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: puts the framework's own TabHost (and TabSpec) back in place of Robolectric's legacy
 * shadows (which answer getTabWidget before setup() and keep the tabs apart from the view), so the
 * goods analysis tabs behave as on a device.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
