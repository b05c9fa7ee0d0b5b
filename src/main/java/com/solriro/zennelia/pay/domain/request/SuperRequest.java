package com.solriro.zennelia.pay.domain.request;

/**
 * A request to the pay service: its fields are sent as the form's fields.
 */
public interface SuperRequest {
}
