package net.zennelia.admin.widget.fresco.widget;

import android.net.Uri;

/**
 * What the app's Fresco image views offer: the loading and rounding of the Matisse image views'
 * IFresco, and loading from a uri with a low-res uri shown first.
 */
public interface IFresco extends com.zhihu.matisse.fresco.widget.IFresco {

    void loadView(Uri uri, Uri lowResUri);
}
