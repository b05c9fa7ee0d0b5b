package net.zennelia.admin.base;

/**
 * Model of an MVP contract.
 */
public interface IModel {
}
