package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * One page of a goods' trading rows and the totals over all pages. A row with a name is an
 * analysis row; one without is a detail row of a document.
 */
public class GoodsAnalysisDetailResponse extends Response {
    private List<ListBean> list;
    private TotalBean total;

    public List<ListBean> getList() {
        return list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public static class ListBean {
        private String name;
        private String color_name;
        private String price;
        private String quantity;
        private String unit_number;
        private String ctime;
        private String disable;
        private String doc_id;
        private String doc_number;

        public String getName() {
            return name;
        }

        public String getColorName() {
            return color_name;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnitNumber() {
            return unit_number;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDocId() {
            return doc_id;
        }

        public String getDocNumber() {
            return doc_number;
        }

        /** A row of goods out of use has disable "1". */
        public boolean statusEnable() {
            return !"1".equals(disable);
        }
    }

    public static class TotalBean {
        private String total_quantity;
        private String total_price;

        public String getTotalQuantity() {
            return total_quantity;
        }

        public String getTotalPrice() {
            return total_price;
        }
    }
}
