package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The categories as the server holds them after a save.
 */
public class CategoryChangeResponse extends Response {
    public List<Category> list;

    public List<Category> getList() {
        return list;
    }
}
