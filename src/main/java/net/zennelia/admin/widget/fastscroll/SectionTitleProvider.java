package net.zennelia.admin.widget.fastscroll;

/**
 * An adapter that names the section of each row, for the FastScroller's bubble.
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
