/*
 * One row of a multi-type list. getItemType reports the itemType field that the caller sets, and
 * the row carries an OutPut, a list of Action entries, the user and a Doctor.
 */
package cn.ixrelix.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GuideDoctorItemBean implements MultiItemEntity {
    /**
     * type and itemType are separate fields: only itemType decides the layout, and this class
     * never reads type.
     */
    public int type;
    public int itemType;
    public OutPut outputs;
    public List<Action> action;
    public AuthorBean user;
    public Doctor doctor;
    /**
     * needReload and loadTime are plain per-row state, and nothing in this class reads or changes
     * them.
     */
    public boolean needReload;
    public int loadTime;

    /**
     * 0 a reply on the left, 1 the user's own message on the right, 2 the loading row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public static class OutPut {
        public String name;
        public String content;
        public String images;

    }

    public static class Action {
        public String type;
        public String text;
        /**
         * target, min and max are ints with no range check here, and select and item are stored as
         * given.
         */
        public int target;
        public int min;
        public int max;
        public String select;
        public List<String> item;

    }

    public static class Doctor {
        public String name;
        public String bref;
        public String avatar;

    }
}
