/*
 * Wraps a response whose ret holds a string-keyed map of StockInfo rows and a separate total row.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockInfoResponse extends Response {

    Wrapper ret;

    /**
     * Copies each map key into its row's id, which mutates the shared StockInfo objects, and
     * returns the rows in the map's iteration order. Returns an empty list when cat is null. ret
     * itself must be non-null.
     */
    public List<StockInfo> getList(){
        List<StockInfo> list = new ArrayList<>();
        if(ret.getCat() != null){
            for(Map.Entry<String, StockInfo> entry: ret.getCat().entrySet()){
                StockInfo info = entry.getValue();
                info.setId(entry.getKey());
                list.add(entry.getValue());
            }
        }
        return list;
    }

    public StockInfo getTotal(){
        return ret.getTotal();
    }

    static class Wrapper {
        Map<String, StockInfo> cat;

        StockInfo total;

        public StockInfo getTotal() {
            return total;
        }

        public Map<String, StockInfo> getCat() {
            return cat;
        }
    }
}
