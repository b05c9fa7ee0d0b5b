package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The size groups, each a list of size names.
 */
public class SizeResponse extends Response {
    public List<List<String>> list;

    public List<List<String>> getSizes() {
        return list;
    }
}
