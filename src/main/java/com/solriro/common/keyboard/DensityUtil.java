package com.solriro.common.keyboard;

/**
 * The keyboard package's name for the library's unit and screen-size helper.
 */
public class DensityUtil extends com.solriro.zennelia.common.utils.DensityUtil {
}
