package net.zennelia.lib.core.bean;

/**
 * A shared debt statement: the page URL, its title and the lines of its summary.
 */
public class DebtDetailShareResponse extends Response {
    private String url;
    private String title;
    private String[] content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String[] getContent() {
        return content;
    }
}
