/*
 * Wraps the plugin list that a response carries under the key "info".
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class PluginResponse extends Response {

    List<Plugin> info;

    public List<Plugin> getPlugins() {
        return info;
    }


}
