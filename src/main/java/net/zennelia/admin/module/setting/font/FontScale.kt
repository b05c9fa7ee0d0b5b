/*
 * Maps four font scale levels to their float factors and back, falling back to STANDARD and 1.0f
 * when nothing matches.
 */
package net.zennelia.admin.module.setting.font

/**
 * 字体缩放比例
 */
enum class FontScale(scale: Float) {
    STANDARD(1.0f), // 100% 标准
    BIG(1.125f), // 112.5% 大
    BIGGER(1.25f), // 125% 较大
    BIGGEST(1.375f); // 137.5% 最大

    companion object {
        @JvmStatic
        fun getFontScaleTypeByScale(scale: Float): FontScale {
            // Matching uses exact float equality, so a value such as 1.12f falls through every
            // check and returns STANDARD.
            if (scale == 1.125f) {
                return FontScale.BIG
            }
            if (scale == 1.25f) {
                return FontScale.BIGGER
            }
            return if (scale == 1.375f) {
                FontScale.BIGGEST
            } else FontScale.STANDARD
        }

        @JvmStatic
        fun getFontScaleValue(fontScale: FontScale): Float {
            // Returns its own literals, since the constructor's scale argument is not kept as a
            // property; STANDARD reaches the else branch and gets 1.0f.
            when (fontScale) {
                FontScale.BIG -> return 1.125f
                FontScale.BIGGER -> return 1.25f
                FontScale.BIGGEST -> return 1.375f
                else -> {}
            }
            return 1.0f
        }
    }
}
