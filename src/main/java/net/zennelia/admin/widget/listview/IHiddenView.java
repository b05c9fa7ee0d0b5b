package net.zennelia.admin.widget.listview;

/**
 * A header that a HiddenHeadListView pulls open and pushes shut: it reports how much of it shows
 * and takes a new shown height, within 0 and the full height of the sort layout.
 */
public interface IHiddenView {
    int getVisibleHeight();

    void updateSortLayoutHeight(float height, int sortLayoutHeight);
}
