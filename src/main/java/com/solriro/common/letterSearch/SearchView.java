package com.solriro.common.letterSearch;

import java.util.List;

/**
 * What the letter search screen is told by whoever fetches its items: a page has arrived (the
 * first one replaces the list), or there are no more pages.
 */
public interface SearchView<T> {
    void onGetDataSuccess(List<T> list, boolean isFirstPage);

    void isLastPage();
}
