/*
 * An advert row for a multi-type list. getItemType always returns 6 whatever the fields hold, so
 * every instance gets the same view type.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeAdvertBean implements MultiItemEntity {
    public String id;
    public String type;
    /**
     * t_type and style are stored as given; unlike in HomeFeedBean, style here does not pick the
     * item type.
     */
    public int t_type;
    public int style;
    public String title;
    public String images;
    public String url;
    public String slink;
    public int visit_count;
    public Extra extra;

    @Override
    public int getItemType() {
        return 6;
    }

    public static class Extra {
        public String publicityType;

    }
}
