/* Stand-in for the Udesk customer-service SDK (cn.udesk), which no registry serves: no agent can be reached. */
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

/**
 * The chat screen: the customer's messages on the right, the agents' on the left, oldest first;
 * showing them reads them.
 */
public class UdeskChatActivity extends Activity {
    public static final String SDK_TOKEN = "udesk_sdk_token";
    public static final String FROM_CUSTOMER = "customer:";
    public static final String FROM_AGENT = "agent:";

    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        messages.setPadding(32, 32, 32, 32);
        setContentView(messages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String sdkToken = getIntent().getStringExtra(SDK_TOKEN);
        messages.removeAllViews();
        for (String message : UdeskSDKManager.getInstance().getMessages(this, sdkToken)) {
            boolean mine = message.startsWith(FROM_CUSTOMER);
            TextView text = new TextView(this);
            text.setText(message.substring((mine ? FROM_CUSTOMER : FROM_AGENT).length()));
            text.setGravity(mine ? Gravity.END : Gravity.START);
            messages.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        UdeskSDKManager.getInstance().read(this, sdkToken);
    }
}
