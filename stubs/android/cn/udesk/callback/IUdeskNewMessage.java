/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: no agent can be reached. */
package cn.udesk.callback;

import cn.udesk.model.MsgNotice;

/** Hears each new message of customer service while its chat is not open. */
public interface IUdeskNewMessage {
    void onNewMessage(MsgNotice msgNotice);
}
