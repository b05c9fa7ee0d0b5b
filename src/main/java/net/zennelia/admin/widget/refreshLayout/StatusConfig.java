package net.zennelia.admin.widget.refreshLayout;

/**
 * The settings a RefreshContainer hands its StatusView with each status change; the StatusView
 * keeps them and reads none yet.
 */
public class StatusConfig {
}
