package com.solriro.alivideo.manager

/** The module's screens' look. */
enum class Theme {
    BLUE_PRO, BLACK_AIR
}
