package cn.ixrelix.util.init;

import android.content.Context;

/**
 * 保存应用 Context
 */
public class ContextInitializer {

    private static final ContextInitializer INSTANCE = new ContextInitializer();

    private Context context;

    public static ContextInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
