// Stand-in for RongCloud IMLib (not served by any registry): only the members this app calls. No IM server is connected.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

/** The IM client: keeps the registered message types; it never connects (no IM server), so disconnect has nothing to close. */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The type must carry @MessageTag and have a (byte[]) constructor to decode received content. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no (byte[]) constructor", e);
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    /** There is no IM server here: the callback is told the connection failed. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (callback != null) {
            callback.onError(ErrorCode.CONNECTION_UNAVAILABLE);
        }
        return INSTANCE;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
    }

    public enum ErrorCode {
        CONNECTION_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
