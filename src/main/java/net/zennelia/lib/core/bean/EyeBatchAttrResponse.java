package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The ids the server gave the recognised attribute values, in the order they were sent.
 */
public class EyeBatchAttrResponse extends Response {
    public List<String> values;

    public List<String> getValues() {
        return values;
    }
}
