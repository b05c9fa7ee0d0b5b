package com.solriro.alivideo.ui.widget.fresco;

/**
 * The module's Fresco loading face: the shared one's.
 */
public interface IFresco extends com.zhihu.matisse.fresco.widget.IFresco {
}
