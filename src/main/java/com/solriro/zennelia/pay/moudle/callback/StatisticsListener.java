package com.solriro.zennelia.pay.moudle.callback;

/** Usage events of the pay screens, for the app's statistics. */
public interface StatisticsListener {
    /** A pay code came from a hardware scanner. */
    void scan();
}
