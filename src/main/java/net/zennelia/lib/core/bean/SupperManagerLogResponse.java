package net.zennelia.lib.core.bean;

/**
 * The latest request to hand the super administrator to another phone; status "2" while it waits.
 */
public class SupperManagerLogResponse extends Response {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String company_name;
        private String to_phone;

        public String getStatus() {
            return status;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getTo_phone() {
            return to_phone;
        }
    }
}
