package com.solriro.common.letterSearch.comment;

import java.util.Comparator;

/**
 * Orders rows by their sort letters (A to Z), the rows under "#" last, and rows with the same
 * letters by name.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = letters(o1);
        String l2 = letters(o2);
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetters = l1.compareTo(l2);
        if (byLetters != 0) {
            return byLetters;
        }
        return String.valueOf(o1.getName()).compareTo(String.valueOf(o2.getName()));
    }

    private static String letters(SortModel model) {
        return model.getSortLetters() == null ? "#" : model.getSortLetters();
    }
}
