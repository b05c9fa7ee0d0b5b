/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO, TORCH
}
