/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.player.nativeclass;

/** A track of a video (quality, audio, subtitle). */
public class TrackInfo {
}
