/*
 * Public-field holder pairing a Drawable with an int status and five text fields for one display
 * entry.
 */
package cn.ixrelix.dao;

import android.graphics.drawable.Drawable;

public class BabyDateBean {
    public Drawable drawable;
    public int image_size_status;
    public String height;
    public String weight;
    public String month_week;
    public String distanceDay;
    public String context;

}
