package com.solriro.common.fresco.widget;

/**
 * What the library's Fresco image views offer; the same contract as the matisse Fresco views'.
 */
public interface IFresco extends com.zhihu.matisse.fresco.widget.IFresco {
}
