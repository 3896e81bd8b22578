/*
 * Holds one day's sign-in state: its day tag, the retro_score value, whether it is signed, and the
 * attached SignInRewardBean, each through a plain getter and setter.
 */
package cn.ixrelix.dao;

public class SignInBean {
    private String day_tag;
    private int retro_score;
    private boolean signed;
    /**
     * Null unless set, because nothing here creates a reward.
     */
    private SignInRewardBean reward;

    public String getDay_tag() {
        return day_tag;
    }

    public void setDay_tag(String day_tag) {
        this.day_tag = day_tag;
    }

    public int getRetro_score() {
        return retro_score;
    }

    public void setRetro_score(int retro_score) {
        this.retro_score = retro_score;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public SignInRewardBean getReward() {
        return reward;
    }

    public void setReward(SignInRewardBean reward) {
        this.reward = reward;
    }
}
