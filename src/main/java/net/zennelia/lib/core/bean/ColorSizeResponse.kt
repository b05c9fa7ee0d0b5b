/*
 * Wraps the list of colors, with each color's sizes nested inside it.
 */
package net.zennelia.lib.core.bean

class ColorSizeResponse(val colors: List<ColorBean>)
