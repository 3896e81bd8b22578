/*
 * Pairs an AuthorBean with a title, a friendly_date string and an int score, each behind a getter
 * and setter.
 */
package cn.ixrelix.dao;

public class RewardAuthorBean {
    /**
     * author is stored and returned as the same reference, so changes made through getAuthor show
     * up in this object.
     */
    private AuthorBean author;
    private String title;
    private String friendly_date;
    private int score;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
