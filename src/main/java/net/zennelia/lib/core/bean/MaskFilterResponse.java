/*
 * A Response whose public list of MaskFilterBean items getList returns directly.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class MaskFilterResponse extends Response {
    public List<MaskFilterBean> list;

    public List<MaskFilterBean> getList() {
        return list;
    }
}
