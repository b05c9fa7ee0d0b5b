package com.solriro.common.letterSearch.comment;

/**
 * The text a list shows for an item.
 */
public interface StringConverter<T> {
    String toString(T t);
}
