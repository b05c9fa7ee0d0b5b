/*
 * Player colours, given as opaque ARGB values; toInt narrows each Long literal while keeping its
 * bits.
 */
package com.solriro.alivideo.video.player.theme

/** The player's colour. */
enum class Theme(val color: Int) {
    Blue(0xFF1E88E5.toInt()), Green(0xFF43A047.toInt()), Orange(0xFFFB8C00.toInt()), Red(0xFFE53935.toInt())
}
