/*
 * Holds one question entry as name, qa_info and qa_time strings with plain accessors; qa_time is
 * kept as text and not parsed.
 */
package cn.ixrelix.dao;

public class YiZhenWenTiBean {
    private String name;
    private String qa_info;
    private String qa_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQa_info() {
        return qa_info;
    }

    public void setQa_info(String qa_info) {
        this.qa_info = qa_info;
    }

    public String getQa_time() {
        return qa_time;
    }

    public void setQa_time(String qa_time) {
        this.qa_time = qa_time;
    }
}
