// Stand-in for the Sobot customer-service SDK (not served by any registry): only the members this app calls.
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** The customer-service chat screen: no customer-service connection is here, so it says so and closes. */
public class SobotChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "客服暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
