package cn.ixrelix.dao.event;

import org.greenrobot.eventbus.EventBus;

public class HomeTabClickEvent {
    private int type;
    private boolean show;

    public HomeTabClickEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    /**
     * Posts a click on bottom tab type; show is true when that tab was already the current one.
     */
    public static void postEvent(int type, boolean show) {
        EventBus.getDefault().post(new HomeTabClickEvent(type, show));
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
