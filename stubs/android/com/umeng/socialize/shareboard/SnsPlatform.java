/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.shareboard;

/** One button of the share board. */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;

    public SnsPlatform(String showWord, String keyword, String icon, String grayIcon) {
        mShowWord = showWord;
        mKeyword = keyword;
        mIcon = icon;
        mGrayIcon = grayIcon;
    }
}
