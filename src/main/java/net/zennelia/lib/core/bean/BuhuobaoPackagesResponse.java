package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The packages of the replenishment tool on sale, under info.list.
 */
public class BuhuobaoPackagesResponse extends Response {
    public Info info;

    public static class Info {
        public List<BuhuobaoPackage> list;
    }
}
