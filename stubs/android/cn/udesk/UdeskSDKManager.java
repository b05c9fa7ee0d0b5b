/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: no agent can be reached. */
package cn.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.MsgNotice;

/**
 * A customer's chat with customer service, kept on the device per customer (sdk token): entryChat
 * opens the chat screen (UdeskChatActivity), and its session sends the configured first message.
 * An agent's message counts as unread until the chat is opened again, and is told to the
 * new-message listener; no agent can be reached here, so only a test's own call (agentReplies)
 * brings one.
 */
public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private IUdeskNewMessage newMessage;
    private Context context;
    private String sdkToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setNewMessage(IUdeskNewMessage newMessage) {
        this.newMessage = newMessage;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        this.context = context.getApplicationContext();
        this.sdkToken = sdkToken;
        if (config.firstMessage != null && !config.firstMessage.isEmpty()) {
            add(sdkToken, UdeskChatActivity.FROM_CUSTOMER + config.firstMessage);
        }
        Intent chat = new Intent(context, UdeskChatActivity.class).putExtra(UdeskChatActivity.SDK_TOKEN, sdkToken);
        if (!(context instanceof Activity)) {
            chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chat);
    }

    public int getCurrentConnectUnReadMsgCount(Context context, String sdkToken) {
        return prefs(context).getInt(sdkToken + ".unread", 0);
    }

    /** The chat's messages, oldest first, each starting with who sent it (FROM_CUSTOMER, FROM_AGENT). */
    public List<String> getMessages(Context context, String sdkToken) {
        List<String> messages = new ArrayList<>();
        try {
            JSONArray kept = new JSONArray(prefs(context).getString(sdkToken, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                messages.add(kept.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return messages;
    }

    /** The chat screen shows the messages: none is unread any more. */
    public void read(Context context, String sdkToken) {
        prefs(context).edit().putInt(sdkToken + ".unread", 0).apply();
    }

    /** An agent's answer in the chat last entered (a test's own call: no agent can be reached here). */
    public void agentReplies(String text) {
        add(sdkToken, UdeskChatActivity.FROM_AGENT + text);
        prefs(context).edit().putInt(sdkToken + ".unread", getCurrentConnectUnReadMsgCount(context, sdkToken) + 1).apply();
        if (newMessage != null) {
            newMessage.onNewMessage(new MsgNotice());
        }
    }

    private void add(String sdkToken, String message) {
        List<String> messages = getMessages(context, sdkToken);
        messages.add(message);
        prefs(context).edit().putString(sdkToken, new JSONArray(messages).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("udesk", Context.MODE_PRIVATE);
    }
}
