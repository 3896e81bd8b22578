/*
 * Describes a change to the list of daily records for its receivers: an add, an update or a
 * delete. Updates carry the record and deletes carry the list position.
 */
package cn.ixrelix.dao.event;

import cn.ixrelix.dao.greendao.DailyRecord;

public class OvulationEvent {
    private int type;
    private DailyRecord record;
    private int position;

    public static final int TYPE_ADD = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_DELETE = 2;

    /**
     * Sets only type, so record stays null and position stays 0; a TYPE_ADD event built this way
     * carries neither.
     */
    public OvulationEvent(int type) {
        this.type = type;
    }

    public static OvulationEvent newUpdateInstance(DailyRecord record) {
        OvulationEvent event = new OvulationEvent(TYPE_UPDATE);
        event.record = record;
        return event;
    }

    /**
     * Carries only the index, with record left null, so receivers remove the entry by position.
     */
    public static OvulationEvent newDeleteInstance(int position) {
        OvulationEvent event = new OvulationEvent(TYPE_DELETE);
        event.position = position;
        return event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DailyRecord getRecord() {
        return record;
    }

    public void setRecord(DailyRecord record) {
        this.record = record;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
