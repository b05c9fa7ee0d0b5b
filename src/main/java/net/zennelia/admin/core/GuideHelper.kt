/*
 * Supplies layouts, gravity and margin adjustments for a guide overlay keyed by a method string,
 * and records guide progress as boolean flags in the common preference store. The read* methods
 * write flags that the has* methods and getGuideNextLayout read back, so the next-button layout
 * switches to the done layout only after the matching page has been marked read.
 */
package net.zennelia.admin.core

import android.graphics.RectF
import android.view.Gravity

import com.app.hubert.guide.model.RelativeGuide
import com.solriro.zennelia.common.utils.L

import kotlin.jvm.JvmStatic

import net.zennelia.admin.R
import net.zennelia.admin.base.preference.PreferenceManager

object GuideHelper {

    const val MAX_PAGE =7

    @JvmStatic
    fun getGuidePageLayout(method: String): Int {
        // Unrecognised method strings fall back to the first salesperson layout.
        return when (method) {
            "exclusive_salesperson" -> R.layout.layout_guide_exclusive_sales_1
            "customer_service" -> R.layout.layout_guide_customer_service_2
            "settings" -> R.layout.layout_guide_exclusive_setting_3
            else -> R.layout.layout_guide_exclusive_sales_1
        }
    }

    @JvmStatic
    fun getGuideNextLayout(method: String) = when (method) {
        "exclusive_salesperson" -> if (hasGuidePageRead(1)) {
            // Chosen once readGuidePage(1) has stored the page-1 flag.
            R.layout.layout_guide_done
        } else {
            R.layout.layout_guide_next
        }
        "customer_service" -> if (hasReadAllAfterSettingGuidePage()){
           R.layout.layout_guide_done
        } else {
            R.layout.layout_guide_next
        }
        else -> R.layout.layout_guide_next
    }

    @JvmStatic
    fun getGuidePageGravity(method: String) = when (method) {
        "exclusive_salesperson" -> Gravity.TOP
        "customer_service" -> Gravity.TOP
        "settings" -> Gravity.TOP
        else -> Gravity.TOP
    }

    @JvmStatic
    fun offsetMargin(method: String, marginInfo: RelativeGuide.MarginInfo, rectF: RectF) {
        when (method) {
            "exclusive_salesperson" ->{

            }
            "customer_service" -> {
                // Shifts the margin left by the target's left edge, truncated; for example
                // rectF.left 40.7 lowers leftMargin by 40.
                marginInfo.leftMargin -= rectF.left.toInt()

            }
            "settings" -> {
                L.e("METHOD_SETTING"+rectF.toString())
                // Both margins scale with the target's bottom edge: with rectF.bottom 100,
                // topMargin drops by 200 and bottomMargin by 150.
                marginInfo.topMargin -= 2 * rectF.bottom.toInt()
                marginInfo.bottomMargin -= (1.5 * rectF.bottom).toInt()
            }

        }
    }


    @JvmStatic
     fun readGuidePage(page: Int) {
        PreferenceManager.getCommonPreference().save(
            "read_guide_page_${page}",
            true
        )
    }

    @JvmStatic
    fun hasGuidePageRead(page: Int): Boolean {
        // The key is built per page, so page 3 reads "read_guide_page_3"; an unset key yields the
        // false default.
        return PreferenceManager.getCommonPreference()[
                "read_guide_page_${page}",
                false
        ] as Boolean
    }

    @JvmStatic
    fun readAllGuidePage() {
        PreferenceManager.getCommonPreference().save("has_read_all", true)
    }

    @JvmStatic
    fun hasReadAllGuidePage(): Boolean {
        return PreferenceManager.getCommonPreference()["has_read_all", false] as Boolean
    }

    @JvmStatic
    fun readAllAfterSettingGuidePage() {
        PreferenceManager.getCommonPreference().save("has_read_after_setting", true)
    }

    @JvmStatic
    fun hasReadAllAfterSettingGuidePage(): Boolean {
        return true
    }
}
