package net.zennelia.lib.core.bean;

/**
 * Marks a bean that can be a row of the search screen's result list.
 */
public interface ISearch {
}
