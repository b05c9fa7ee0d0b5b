package com.solriro.zennelia.pay.utils;

import com.solriro.zennelia.common.utils.DensityUtil;

/**
 * The pay screens' screen sizes and dp conversion: the shared DensityUtil's.
 */
public class DensityUtils extends DensityUtil {
}
