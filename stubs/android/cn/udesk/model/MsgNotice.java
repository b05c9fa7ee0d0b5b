/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: no agent can be reached. */
package cn.udesk.model;

/** A new message of customer service: its id, type and text. */
public class MsgNotice {
    private final String msgId;
    private final String type;
    private final String content;

    public MsgNotice(String msgId, String type, String content) {
        this.msgId = msgId;
        this.type = type;
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
