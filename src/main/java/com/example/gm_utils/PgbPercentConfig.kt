package com.example.gm_utils

/**
 * A progress ring popup that shows the completed fraction.
 */
class PgbPercentConfig(isTouchCancelable: Boolean = false) : CommonConfig(isTouchCancelable)
