/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: no agent can be reached. */
package cn.udesk.model;

/** A new message of customer service, as IUdeskNewMessage hears it (the app reads none of its fields). */
public class MsgNotice {
}
