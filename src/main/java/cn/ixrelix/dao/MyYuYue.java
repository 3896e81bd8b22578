/*
 * Public fields with no logic. order_price and order_original_price are ints while
 * order_tail_price is a String, so combining them needs parsing first.
 */
package cn.ixrelix.dao;

public class MyYuYue {
    public String order_id;
    public String goods_id;
    public String quanzi_id;
    public String type;
    public String appoint_name;
    public String appoint_info;
    public String record_date;
    public String img;
    public String h5url;
    public int state;
    public String state_str;
    public int refunds_state;
    public int order_score;
    public int order_price;
    public int order_original_price;
    public String order_tail_price;
    public String only_cmbpay;

}
