/*
 * Models one forum post as deserialised public fields, with reply lists, reward users and nested
 * Extra and GoodsInfo holders. It implements MultiItemEntity so a multi-type adapter picks the row
 * layout from getItemType. ListTab maps the numeric t_type to a tab whose name becomes the tab
 * value of the list request, and TopicEvaluateBean reuses that mapping through the package-private
 * ofType.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicInfoBean implements MultiItemEntity {
    public String id;
    public String title;
    public String content;
    public String imgs;
    public int t_type;
    public String t_type_img;
    public String quanzi_id;
    public String quanzi_name;
    public String author_id;
    public AuthorBean author;
    public String friendly_date;
    public int visit_count;
    public int reply_count;
    public int comment_count;
    public int like_count;
    public int is_like;
    public boolean good;
    /**
     * getItemType reads only top to pick the layout; top_icon plays no part in that choice.
     */
    public boolean top;
    public String top_icon;
    public int fire;
    public boolean show_icon;
    public boolean have_img;
    public boolean hide_reply;
    public String hide_reply_str;
    public boolean is_reward;
    public boolean reward;
    public int reward_count;
    public List<RewardAuthorBean> reward_list;
    public List<TopicReplyBean> adoptions;
    public List<TopicReplyBean> goods;
    public List<TopicReplyBean> top_replys;
    public String reply_pregnant;
    public String hospital_id;
    public String hospital_name;
    public List<String> tags_arr;
    public GoodsInfo goods_info;
    public Extra extra;

    /**
     * The list tab whose detail screen opens this post: questions (2) open as help, experience
     * posts (3) as diary, diaries (5) as newdiary, good news (6) as pregnant, the rest as all.
     */
    public ListTab getListTab() {
        return ListTab.ofType(t_type);
    }

    /**
     * Pinned posts use the top row layout (1), the rest the normal one (0).
     */
    @Override
    public int getItemType() {
        return top ? 1 : 0;
    }

    public enum ListTab {
        /**
         * ofType never returns newest or jing; those tabs are reached only by naming the constant.
         */
        all, newest, help, jing, diary, newdiary, pregnant;

        /**
         * The value of the "tab" parameter of the topic list request.
         */
        public String getTabString() {
            // Uses the constant's own name, so renaming a constant changes the value sent in the
            // request.
            return name();
        }

        /**
         * Package-private, so only classes in cn.ixrelix.dao call it. For example, t_type 5 gives
         * newdiary, whose tab string is "newdiary", while 1 or 4 falls to all.
         */
        static ListTab ofType(int t_type) {
            switch (t_type) {
                case 2:
                    return help;
                case 3:
                    return diary;
                case 5:
                    return newdiary;
                case 6:
                    return pregnant;
                default:
                    return all;
            }
        }
    }

    /**
     * Holds details that vary by post; which fields are filled depends on the post, and nothing
     * here checks them.
     */
    public static class Extra {
        public String seek_help_type;
        public int reward_score;
        public String treat_content;
        public String treat_result;
        public int service_score;
        public String hospital;
        public int style;
        public String diary_day_tag;
        public String is_open;

    }

    /**
     * Linked goods, kept in private fields behind accessors, unlike the public fields around it.
     */
    public static class GoodsInfo {
        private String id;
        private String name;
        private String url;
        private String show_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_img() {
            return show_img;
        }

        public void setShow_img(String show_img) {
            this.show_img = show_img;
        }
    }
}
