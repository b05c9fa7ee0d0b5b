package com.solriro.zennelia.pay.domain.response;

/**
 * A payment waiting for its QR code to be scanned: its id and the content of the code.
 */
public class AggregatePayCode {
    private long id;
    private String code_url;

    public long getId() {
        return id;
    }

    public String getCode_url() {
        return code_url;
    }
}
