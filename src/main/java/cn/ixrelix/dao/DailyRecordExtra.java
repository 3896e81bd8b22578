/*
 * Holds one record_style string behind a getter and setter; it is null until set.
 */
package cn.ixrelix.dao;

public class DailyRecordExtra {
    private String record_style;

    public String getRecord_style() {
        return record_style;
    }

    public void setRecord_style(String record_style) {
        this.record_style = record_style;
    }
}
