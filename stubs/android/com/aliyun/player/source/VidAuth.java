/* Stand-in for the Aliyun video SDK (player, recorder, short-video and common libraries), which no registry serves. */
package com.aliyun.player.source;

/** A video of the VOD service and the play auth that lets it play, in a region. */
public class VidAuth {
    private String vid;
    private String playAuth;
    private String region;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
