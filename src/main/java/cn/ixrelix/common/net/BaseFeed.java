/*
 * Carries the status and message that reply objects share; the error constructor builds a failed
 * reply (status 0) from a Volley error.
 */
package cn.ixrelix.common.net;

import com.android.volley.VolleyError;

import java.io.Serializable;

/**
 * 接口返回的基本结构：status 为 1 表示成功，msg 为服务器的提示
 */
public class BaseFeed implements Serializable {

    public int status;
    public String msg;

    public BaseFeed() {
    }

    public BaseFeed(VolleyError error) {
        this.status = 0;
        this.msg = error != null ? error.getMessage() : null;
    }
}
