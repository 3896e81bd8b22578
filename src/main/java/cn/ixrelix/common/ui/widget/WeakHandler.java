/*
 * Wraps an Android Handler so its queue holds posted Runnables and the message callback only
 * weakly. Each posted Runnable gets a CallbackNode, linked into a doubly linked list after the
 * sentinel `list`, which keeps the Runnable reachable. The queue gets the node's
 * ScheduledRunnable, which reaches node and Runnable weakly; when it runs it unlinks its node,
 * then runs the Runnable if it still exists. removeCallbacks finds a node by identity, unlinks it
 * and removes its task from the queue. Messages skip the list and go to CallbackHandler, which
 * forwards them to the weakly held callback.
 */
package cn.ixrelix.common.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 描述: 自定义弱引用Handler防止内存泄露
 */

public class WeakHandler {
	
	/**
	 * Strong reference matching the weak one given to the handler, so the callback stays reachable
	 * for as long as this WeakHandler is.
	 */
	private final Handler.Callback callback;
    private final WeakHandler.CallbackHandler handler;
    /**
     * Shared by the head and every node made in wrapRunnable, so insert, detach and findNode
     * serialize on it; being reentrant lets findNode call detach while holding it.
     */
    private Lock lock;
    /**
     * Sentinel head whose runnable is null; real nodes follow it, newest first, and findNode
     * starts past it so the head is never matched.
     */
    @VisibleForTesting
    final WeakHandler.CallbackNode list;

    /**
     * Without a Looper the underlying Handler binds to the calling thread's Looper; with no
     * callback every message reaching handleMessage is dropped.
     */
    public WeakHandler() {
        this.lock = new ReentrantLock();
        this.list = new WeakHandler.CallbackNode(this.lock, null);
        this.callback = null;
        this.handler = new WeakHandler.CallbackHandler();
    }

    public WeakHandler(@Nullable Handler.Callback callback) {
        this.lock = new ReentrantLock();
        this.list = new WeakHandler.CallbackNode(this.lock, null);
        this.callback = callback;
        this.handler = new WeakHandler.CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandler(@NonNull Looper looper) {
        this.lock = new ReentrantLock();
        this.list = new WeakHandler.CallbackNode(this.lock, null);
        this.callback = null;
        this.handler = new WeakHandler.CallbackHandler(looper);
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.lock = new ReentrantLock();
        this.list = new WeakHandler.CallbackNode(this.lock, null);
        this.callback = callback;
        this.handler = new WeakHandler.CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Every post variant queues the node's wrapper rather than r itself, so r can only be taken
     * off the queue through removeCallbacks here, which maps it back to the wrapper.
     */
    public final boolean post(@NonNull Runnable r) {
        return this.handler.post(this.wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(this.wrapRunnable(r), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return this.handler.postAtFrontOfQueue(this.wrapRunnable(r));
    }

    /**
     * Removes only the newest pending wrapper for r: posting r twice gives head, n2, n1, so one
     * call removes n2's task while n1 still runs. With no pending node, nothing happens.
     */
    public final void removeCallbacks(Runnable r) {
        WeakHandler.ScheduledRunnable runnable = this.list.findNode(r);
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }

    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        WeakHandler.ScheduledRunnable runnable = this.list.findNode(r);
        if (runnable != null) {
            this.handler.removeCallbacks(runnable, token);
        }

    }

    /**
     * Messages go straight to the inner Handler, never enter the node list, and end up in
     * CallbackHandler.handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object token) {
        this.handler.removeMessages(what, token);
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessagesWithToken(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    /**
     * Fails fast on null before any node is linked; the new node goes right after the head, and
     * its task is what the Handler queues.
     */
    private ScheduledRunnable wrapRunnable(@NonNull Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            WeakHandler.CallbackNode node = new WeakHandler.CallbackNode(this.lock, r);
            this.list.insert(node);
            return node.task;
        }
    }

    static class ScheduledRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<WeakHandler.CallbackNode> nodeRef;

        ScheduledRunnable(WeakReference<Runnable> runnable, WeakReference<WeakHandler.CallbackNode> node) {
            this.runnableRef = runnable;
            this.nodeRef = node;
        }

        @Override
        public void run() {
            Runnable runnable = this.runnableRef.get();
            WeakHandler.CallbackNode node = this.nodeRef.get();
            // Unlinks the node before running, so the list drops it even if the Runnable throws; a
            // collected Runnable makes the task do nothing.
            if (node != null) {
                node.detach();
            }

            if (runnable != null) {
                runnable.run();
            }

        }
    }

    /**
     * One list entry; its strong runnable field is what keeps a posted Runnable alive while its
     * task waits in the queue.
     */
    static class CallbackNode {
        @Nullable
        CallbackNode next;
        @Nullable
        CallbackNode prev;
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final WeakHandler.ScheduledRunnable task;

        public CallbackNode(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            this.task = new WeakHandler.ScheduledRunnable(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Joins the neighbours and clears both links; on a node already unlinked both links are
         * null, so a repeat call changes nothing.
         */
        public WeakHandler.ScheduledRunnable detach() {
            this.lock.lock();

            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                this.lock.unlock();
            }

            return this.task;
        }

        /**
         * Links node directly after this one: with head, A, inserting B gives head, B, A, so the
         * newest node is always first.
         */
        public void insert(@NonNull WeakHandler.CallbackNode node) {
            this.lock.lock();

            try {
                if (this.next != null) {
                    this.next.prev = node;
                }

                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                this.lock.unlock();
            }

        }

        /**
         * Compares by identity, returns the first match after the head, the most recently posted
         * one, and unlinks it; null means nothing pending for r.
         */
        @Nullable
        public WeakHandler.ScheduledRunnable findNode(Runnable r) {
            this.lock.lock();

            WeakHandler.ScheduledRunnable runnable;
            WeakHandler.ScheduledRunnable result;
            try {
                for (WeakHandler.CallbackNode cur = this.next; cur != null; cur = cur.next) {
                    if (cur.runnable != r) {
                        continue;
                    }

                    runnable = cur.detach();
                    result = runnable;
                    return result;
                }

                result = null;
            } finally {
                this.lock.unlock();
            }

            return result;
        }
    }

    /**
     * Forwards each message to the weakly held callback, dropping it when there is no reference or
     * the callback was collected; the callback's boolean result is ignored.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Handler.Callback> callback) {
            this.callbackRef = callback;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callbackRef = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }

            Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }


}
