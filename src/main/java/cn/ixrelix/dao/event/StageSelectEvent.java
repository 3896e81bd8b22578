/*
 * Signals that stage settings changed; TYPE_UPDATE is the only type constant, and
 * newUpdateInstance is the shortcut that builds it.
 */
package cn.ixrelix.dao.event;

public class StageSelectEvent {
    private int type;

    public static final int TYPE_UPDATE = 1;

    public StageSelectEvent(int type) {
        this.type = type;
    }

    /**
     * The user's stage or period settings were saved.
     */
    public static StageSelectEvent newUpdateInstance() {
        return new StageSelectEvent(TYPE_UPDATE);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
