package net.zennelia.admin.module.more

/**
 * The "set_all" value of a staff's work-time request: this staff only, or every staff.
 */
enum class SetAll(val setAll: Int) {
    NO_APPLY_ALL_STAFF(0),
    APPLY_ALL_STAFF(1)
}
