package net.zennelia.admin.util;

/**
 * The text a list shows for a value.
 */
public interface StringConverter<T> {

    String toString(T value);
}
