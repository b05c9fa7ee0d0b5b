/*
 * Response subtype that carries one list of EyeGood entries, read and replaced through its
 * accessors.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class EyeGoodsResponse extends Response {

    List<EyeGood> list;

    public List<EyeGood> getList() {
        return list;
    }

    public void setList(List<EyeGood> list) {
        this.list = list;
    }
}
