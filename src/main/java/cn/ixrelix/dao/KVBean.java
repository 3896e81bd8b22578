/*
 * An id, key, value and result plus a long sj_date, each behind a getter and setter, with nothing
 * linking one field to another.
 */
package cn.ixrelix.dao;

public class KVBean {
    private String id;
    private String key;
    private String value;
    private String result;
    /**
     * sj_date is a long that starts at 0 until set; nothing here converts or checks it.
     */
    private long sj_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getSj_date() {
        return sj_date;
    }

    public void setSj_date(long sj_date) {
        this.sj_date = sj_date;
    }
}
