package net.zennelia.admin.util

/**
 * How a push message reached the app: received while running, or its notification tapped.
 */
enum class JPUSH_NOTIFY_ACTION(val action: Int) {
    ACTION_MSG_RECEIVE(0),
    ACTION_MSG_CLICK(1)
}
