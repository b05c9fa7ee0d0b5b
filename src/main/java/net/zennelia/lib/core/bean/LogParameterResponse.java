package net.zennelia.lib.core.bean;

import com.solriro.common.alilog.AliLogParameter;

/**
 * The credentials and log stores the app writes its logs with.
 */
public class LogParameterResponse extends Response {
    private AliLogParameter result;

    public AliLogParameter getLogParameter() {
        return result;
    }
}
