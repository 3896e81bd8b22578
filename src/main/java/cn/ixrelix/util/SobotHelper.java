/*
 * Opens the SobotChatActivity chat screen, passing the stored user id as the uid extra.
 */
package cn.ixrelix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;

/**
 * 智齿客服
 */
public class SobotHelper {

    /**
     * 客服会话页，以当前用户 id 进入
     */
    public static Intent buildConsultIntent(Context context) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        // Reads the user_id key that PrefsUtil.saveUserInfo writes; before login uid is an empty
        // string.
        intent.putExtra("uid", PrefsUtil.getString(context, "user_id", ""));
        return intent;
    }

    public static void openElvesGuide(Context context) {
        Intent intent = buildConsultIntent(context);
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
