/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.player.bean;

/** A progress report of the player. */
public class InfoBean {
}
