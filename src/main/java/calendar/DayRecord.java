/*
 * Holds one record's thirteen nullable fields and converts them to a DailyRecord. The three
 * constructors and the setters fill the fields, and toDailyRecord copies all of them into a new
 * DailyRecord in one pass. The class keeps no state apart from its own fields, and the order of
 * calls does not matter.
 */
package calendar;

import cn.ixrelix.dao.greendao.DailyRecord;

public class DayRecord {
    private Long id;
    private String record_id;
    private String server_id;
    private String user_id;
    private String val;
    private String record_date;
    private String year_mouth;
    private Long sj_date;
    private String val_id;
    private Integer type;
    private Integer index;
    private String imgs;
    private String date;
    /**
     * Leaves every field null. Callers fill the fields later through the setters.
     */
    public DayRecord() {
    }
    /**
     * Sets only id. The other twelve fields stay null until they are set.
     */
    public DayRecord(Long id) {
        this.id = id;
    }
    /**
     * Takes the fields in the same order that toDailyRecord copies them, so one list of arguments
     * describes both objects.
     */
    public DayRecord(Long id, String record_id, String server_id, String user_id, String val, String record_date, String year_mouth, Long sj_date, String val_id, Integer type, Integer index, String imgs, String date) {
        this.id = id;
        this.record_id = record_id;
        this.server_id = server_id;
        this.user_id = user_id;
        this.val = val;
        this.record_date = record_date;
        this.year_mouth = year_mouth;
        this.sj_date = sj_date;
        this.val_id = val_id;
        this.type = type;
        this.index = index;
        this.imgs = imgs;
        this.date = date;
    }
    /**
     * Builds a new DailyRecord on every call and passes each field unchanged to the matching
     * setter, whether it is null or not. Because String, Long and Integer are immutable, changing
     * this DayRecord afterwards cannot change a DailyRecord that was already returned. Calling it
     * twice gives two separate objects with equal field values.
     */
    public DailyRecord toDailyRecord() {
        DailyRecord myRecord = new DailyRecord();
        myRecord.setId(id);
        myRecord.setRecord_id(record_id);
        myRecord.setServer_id(server_id);
        myRecord.setUser_id(user_id);
        myRecord.setVal(val);
        myRecord.setRecord_date(record_date);
        myRecord.setYear_mouth(year_mouth);
        myRecord.setSj_date(sj_date);
        myRecord.setVal_id(val_id);
        myRecord.setType(type);
        myRecord.setIndex(index);
        myRecord.setImgs(imgs);
        myRecord.setDate(date);
        return myRecord;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getRecord_id() {
        return record_id;
    }
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
    public String getServer_id() {
        return server_id;
    }
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getVal() {
        return val;
    }
    public void setVal(String val) {
        this.val = val;
    }
    public String getRecord_date() {
        return record_date;
    }
    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }
    public String getYear_mouth() {
        return year_mouth;
    }
    public void setYear_mouth(String year_mouth) {
        this.year_mouth = year_mouth;
    }
    public Long getSj_date() {
        return sj_date;
    }
    public void setSj_date(Long sj_date) {
        this.sj_date = sj_date;
    }
    public String getVal_id() {
        return val_id;
    }
    public void setVal_id(String val_id) {
        this.val_id = val_id;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getIndex() {
        return index;
    }
    public void setIndex(Integer index) {
        this.index = index;
    }
    public String getImgs() {
        return imgs;
    }
    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
