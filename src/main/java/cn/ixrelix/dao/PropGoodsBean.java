/*
 * An item with an id, image, desc, an int score and an int status, each behind a getter and setter
 * with no checks.
 */
package cn.ixrelix.dao;

public class PropGoodsBean {
    private String id;
    private String img;
    private String desc;
    private int score;
    /**
     * status is a bare int that starts at 0 until set; the class gives no meaning to its values.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
