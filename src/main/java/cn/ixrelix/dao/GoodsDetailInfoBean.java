/*
 * Holds an _id and a name as public fields, plus a nested static GoodsExtra type. Because
 * GoodsExtra is static, it can be created without an outer instance, which is how
 * HospitalGoodsBean holds one as its extra.
 */
package cn.ixrelix.dao;

public class GoodsDetailInfoBean {
    public String _id;
    public String name;

    public static class GoodsExtra {
        public String goods_type;
        /**
         * min_price is a String, not a number, so any arithmetic on it needs parsing first.
         */
        public String min_price;

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }
    }
}
