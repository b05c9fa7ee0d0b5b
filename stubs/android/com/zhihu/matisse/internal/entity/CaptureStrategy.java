/* Stand-in for Matisse (com.zhihu.matisse), the picture picker, which no registry serves. */
package com.zhihu.matisse.internal.entity;

/** Where a photo taken from the picker goes: the FileProvider authority that shares it. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
