/*
 * Follow-up record with a creation time, an item type and a list of reply messages; each message
 * holds text, an image, an action, an optional Datum link card and a Doctor.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowUpItemBean {
    public long createAt;
    public int itemType;
    public List<FollowUpReplyItemBean> conversations;

    public static class FollowUpReplyItemBean implements MultiItemEntity {
        public String msgType;
        public String description;
        public String content;
        public String img;
        public String action;
        public boolean needReload;
        public Datum datum;
        public Doctor doctor;

        /**
         * 0 text, 1 a reply that may be reloaded, 2 a goods card (msgType ACTION_GOODS).
         */
        @Override
        public int getItemType() {
            // The msgType check comes first, so a goods card stays type 2 even when needReload is
            // true; calling equals on the literal lets a null msgType fall through to the
            // needReload test.
            if ("ACTION_GOODS".equals(msgType)) {
                return 2;
            }
            return needReload ? 1 : 0;
        }
    }

    public static class Datum {
        public String linkUrl;
        public String title;
        public String content;

    }

    public static class Doctor {
        public String name;
        public String avatar;

    }
}
