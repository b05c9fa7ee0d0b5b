package com.zennelia.application;

/**
 * Turns an item (an attribute value, a section key) into the text a selector button shows.
 */
public interface StringConverter {
    String toString(Object o);
}
