/*
 * Response that keeps its tag list under tags rather than data, plus an XcxInfo holding two
 * strings, help and report, which are also exposed through getters.
 */
package cn.ixrelix.feed;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.dao.TubabyAskHomeTagBean;

import java.util.List;

/**
 * 问医生首页标签
 */
public class TubabyAskHomeTagFeed extends BaseFeed {
    public List<TubabyAskHomeTagBean> tags;
    public XcxInfo xcxInfo;

    public static class XcxInfo implements java.io.Serializable {
        public String help;
        public String report;

        public String getHelp() {
            return help;
        }

        public String getReport() {
            return report;
        }
    }
}
