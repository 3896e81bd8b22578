// Stand-in for MagicWindow (cn.magicwindow, not served by any registry): only the members this app calls.
package cn.magicwindow.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {
    /** Opens target with the link's parameters as String extras. */
    public static void buildIntent(Map paramMap, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (paramMap != null) {
            for (Object key : paramMap.keySet()) {
                Object value = paramMap.get(key);
                intent.putExtra(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        context.startActivity(intent);
    }
}
