/*
 * A Response listing Color objects; getColors returns the list field itself.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class ColorResponse extends Response {
    public List<Color> list;

    public List<Color> getColors() {
        return list;
    }
}
