/*
 * Holds the client's backend endpoint strings, grouped by feature: mostly relative paths that
 * start with "/", plus a few absolute base and page URLs. buildApiUrl, and its alias getUrl, turns
 * a relative path into a full URL by prefixing API_BASE_URL. Six prefix constants are first
 * expanded into id-bearing paths using the first extra argument. buildPayUrl fills a payment URL
 * template with the current user id and an order id. Everything is static, and the only state the
 * methods read is these constants and the user id supplied by CommonUserUtil.
 */
package cn.ixrelix.commonhyb;

import cn.ixrelix.common.util.CommonUserUtil;

public class ApiPaths {
    //------------------   问答start ------------------------------
    public static final String TOPIC_CREATE = "/topic/create";//问答-提交问题
    public static final String TOPIC_REPLY = "/topic/reply";//问答-回答
    public static final String TOPIC_REPLY_LIST = "/topic/reply/list";//问答-回答列表
    public static final String TOPIC_INDEX = "/topic/index";//问答-问答标签列表
    public static final String TOPIC_RECOMMEND = "/topic/tuijian";//问答-问答广场首页推荐
    public static final String TOPIC_HOME_RECOMMEND_TYPE = "/topic/home_tuijian_type";//问答-广场推荐频道
    public static final String TOPIC_ADOPTION = "/topic/adoption";//问答-采纳回答
    public static final String TOPIC_CIRCLE_INDEX = "/topic/quanzi/index";//问答-圈子右滑列表
    public static final String TOPIC_CIRCLE_ALL = "/topic/quanzi/all";//问答-圈子tab
    public static final String TOPIC_CIRCLE_OPTION = "/topic/quanzi/option";//问答-圈子关注取消关注参数皆为operation(添加/取消)  user_id(用户id)
    public static final String TOPIC_CIRCLE_TOP = "/topic/quanzi/top";//问答-圈子置顶取消置顶 参数source_id(帖子或圈子id)   type(圈子:circle,问题:topic,资讯:news)    operation(on/off:添加/取消置顶)
    public static final String TOPIC_CIRCLE_INFO = "/topic/quanzi/info";//问答-圈子详情  参数:source_id  resource_type(0分享,1贴吧,2圈子,3用户)
    public static final String TOPIC_CIRCLE_TAGS = "/topic/quanzi/tags";//添加标签
    public static final String TOPIC_CIRCLE_LIST = "/topic/quanzi/list";//圈子-问答列表  参数：user_id
    public static final String TOPIC_CIRCLE_TIME_NEW = "/topic/quanzi/timenew";//我的圈子列表中圈子相关动态新消息
    public static final String TOPIC_ADOPTION_DETAIL = "/topic/adoption/detail";//采纳答案详情
    public static final String TOPIC_COLLECT = "/topic/collect";//收藏帖子
    public static final String TOPIC_COLLECT_LIST = "/topic/collect/list";//收藏帖子列表
    public static final String TOPIC_COLLECT_CANCEL = "/topic/de_collect";//取消收藏
    public static final String TOPIC_COLLECT_CHECK = "/topic/ck_collect";//检测是否收藏
    public static final String TOPIC_USER_DELETE = "/topic/user_delete";//个人中心，问答-删除帖子
    public static final String TOPIC_USER_UPDATE = "/topic/user_update";//个人中心，问答-修改帖子
    public static final String TOPIC_DIARY_LIST = "/topic/diary/list";//问答-日记（用户标签）
    public static final String TOPIC_NEW_LIST = "/topic/new_topics";//问答-查看新帖
    public static final String TOPIC_LIKE_ADD = "/topic/like/add";//点赞
    public static final String TOPIC_LIKE_DELETE = "/topic/like/del";//取消点赞
    //------------------   问答end   ------------------------------
    //------------------   其他     start ------------------------------
    public static final String API_BASE_URL = "http://api.app.example/api/v2";
    //  微信红包 下单
    public static final String PAY_WECHAT_REDPACKET_ORDER = "/pay/wechat/redpacket/order";
    /**
     * Absolute URLs such as this one already carry scheme and host. Passing one to buildApiUrl
     * would put API_BASE_URL in front of it, so they are complete only on their own.
     */
    public static final String RED_PACKET_HISTORY_URL = "https://assist.app.example/red_packet/history";
    public static final String RED_PACKET_INVITE_URL = "https://assist.app.example/red_packet/invite_packet";
    //  红包开始==================
    public static final String REDPACKET_ACCOUNT_BIND = "/pay/redpacket/account/bind"; //  绑定微信账号
    public static final String REDPACKET_LIST = "/pay/redpacket/list"; //  推送给我的红包列表
    /**
     * Unlike the other red packet paths, this one sits under "/hybPush", the same root as the
     * message-center and elves paths near the end, not under "/pay".
     */
    public static final String PAY_CASH_OUT = "/hybPush/pay/cashOut";//  提现申请
    public static final String REDPACKET_AUDIT = "/pay/redpacket/audit"; //  审核
    public static final String REDPACKET_TASK_INFO = "/pay/redpacket/task/info"; //  获取任务信息
    /**
     * The "{id}" placeholder is not one of the prefixes buildApiUrl rewrites, so buildApiUrl keeps
     * it literally in the returned URL.
     */
    public static final String REDPACKET_INFO = "/pay/redpacket/{id}/info"; //  获取红包
    public static final String REDPACKET_TASK_COMPLETE = "/pay/redpacket/task/complete"; //  完成任务
    public static final String REDPACKET_OPEN = "/pay/redpacket/open"; //  拆红包
    //  红包结束==================
    // 红包 订阅状态查询
    public static final String SUBSCRIBE_CHECK_URL = "https://wx.app.example/subscribe/check";
    // 红包 订阅消息提醒
    public static final String SUBSCRIBE_SEND_MSG_URL = "http://wx.app.example/sendSubscribeMsg";
    /**
     * A relative path under "/pay", despite being declared apart from the red packet block above.
     */
    public static final String REDPACKET_SEND = "/pay/redpacket/send";
    public static final String OTHER_QUESTIONNAIRE_LIST = "/other/questionnaire/list";//用户调查问卷
    public static final java.lang.String OTHER_SHANPING = "/other/shanping";//首页闪屏
    public static final String OTHER_ACTIVE_LINK = "/other/activelink";//问答-推荐活动
    public static final String OTHER_ACTIVE_LINK_NEW = "/other/activelink_new";//广场推荐活动
    public static final String OTHER_RECOMMEND = "/other/tuijian";//首页推荐妈妈圈/明星资讯/大咖攻略
    public static final String OTHER_HOT_TALK = "/other/hottalk";//好孕热聊
    public static final String FEED_ALERT = "/feed/alert";//首页窗口功能
    public static final String USER_RECOMMEND = "/user/recommand"; //MM说预测/MM推荐
    public static final String FEED_USER_FEEDS_NEW = "/feed/user_feeds_new"; //获取关注人动态列表
    public static final String FEED_MANAGER = "/feed/feed_manager";  //获取首页频道列表
    public static final String OTHER_HOME_EXTRA = "/other/home_extra";//个人信息提醒
    public static final String OTHER_TAG_GOODS_RECOMMEND = "/other/tag_goods_tuijian"; //首页商品推荐
    //------------------   其他   end ---------------------------------

    //------------------   广场start ------------------------------
    public static final String TOPIC_FLOWER_ADD = "/topic/flower/add";//爱心
    public static final String TOPIC_FLOWER_CANCEL = "/topic/flower/cancel";//取消爱心
    public static final String TOPIC_CIRCLE_IS_MANAGER = "/topic/quanzi/is_manager";//检测是否是管理员
    public static final String TOPIC_DRESSER_BRIEF = "/topic/dresser/brief";//装扮信息
    public static final String TOPIC_DRESSER_RANKING = "/topic/dresser/paihang";//排行榜
    public static final String TOPIC_REWARD_LIST = "/topic/reward/list";//提问悬赏分类列表
    public static final String TOPIC_REWARD = "/topic/reward";//提问悬赏
    public static final String TOPIC_DRESSER_DETAIL = "/topic/dresser/detail";//装扮信息
    public static final String TOPIC_HOME_HOT = "/topic/home_hot"; //广场精彩话题推荐
    public static final String TOPIC_USER_DIARY_HOME = "/topic/user_diary_home"; //广场好孕记录推荐
    //------------------   广场 end ---------------------------------

    public static final String TOPIC_WEEKDOC_LIST = "/topic/weekdoc/list"; // 热聊话题排行榜
    //------------------   tag start  ---------------------------------
    public static final String USER_TAGS_INTEREST = "/user/tags/interest"; //我关注的标签列表
    public static final String USER_TAGS_INTEREST_SET = "/user/tags/interest/set";//标签关注
    public static final String USER_TAGS_SEARCH = "/user/tags/search";//从关键词搜索tag
    public static final String USER_TAGS_HOT = "/user/tags/hot";//热门标签
    public static final String USER_TAGS_LEVEL2 = "/user/tags/level2";//二级标签
    //------------------   tag end---------------------------------
    //------------------   用户start  ---------------------------------
    public static final String USER_REPORT = "/user/report"; //举报
    public static final String FEED_TOPIC_RECOMMEND = "/feed/topic_recommend";  //获取话题的推荐列表
    public static final String USER_REPORT_STATUS = "/user/report_status"; //判断用户当天是否举报
    public static final String FEED_TOPIC_IS_ADDED = "/feed/feed_topic_isadd"; //是否为关注的话题
    public static final String USER_ORDER_LIST = "/user/order/list"; //会员相关订单列表
    public static final String USER_RELATION_ADD = "/user/relation/add"; //关注
    public static final String USER_RELATION_CANCEL = "/user/relation/cancel"; //取消关注
    public static final String USER_RELATION_FEED = "/user/relation/dongtai"; //我关注的人的动态
    public static final String USER_BASE_INFO = "/user/base_info"; //获取基本信息
    public static final String USER_TOPICS_LIST = "/user/list_topics"; //用户帖子列表
    //------------------   用户end   ---------------------------------
    //------------------   h5start  ---------------------------------
    public static final String WEB_BASE_URL = "https://web.app.example";
    //------------------   h5end  ---------------------------------
    //------------------   病程start  ---------------------------------
    public static final String BINGCHENG_BL_OPT_LIST = "/bingcheng/bl_opt/list";//获取B超配置
    public static final String BINGCHENG_BL_OPT_UPDATE = "/bingcheng/bl_opt/update";//更新b超配置
    public static final String BINGCHENG_BL_OPT_DELETE = "/bingcheng/bl_opt/delete";//删除b超
    //------------------   病程end   ---------------------------------

    public static final String USER_HOME_EXTRA = "/user/home_extra";//mm首页头部图标

    public static final String USER_FUNCTION_STATUS = "/user/function_status";//获取各功能新消息状态

    public static final String USER_FUNCTION_SWITCH = "/user/function_switch";//开启或关闭用户的某功能

    public static final String USER_DAILY_RECORD_BC_LIST = "/user/daily_record/bc_list";//首页获取记录或病程更新后再获取到的记录或病程

    public static final String ARTICLE_SCIENCE_CONFIG = "/article/science/config"; //推送文章所属的板块

    /**
     * An exact-match example: "/hospital/index" differs from HOSPITAL_PREFIX ("/hospital/").
     * buildApiUrl therefore leaves it unchanged and needs no extra argument.
     */
    public static final String HOSPITAL_INDEX = "/hospital/index";

    //  拼接URL

    public static final String TOPIC_INFO_PREFIX = "/topic/info/";
    public static final String ARTICLE_ZHUANTI_PREFIX = "/article/zhuanti/";
    public static final String HOSPITAL_SPECIAL_PERFORM_PREFIX = "/hospital/special_perform/";
    /**
     * Paths that merely start with "/goods/", such as GOODS_GIFT_DESC_NEW, are not matched by
     * buildApiUrl, because the switch compares whole strings.
     */
    public static final String GOODS_PREFIX = "/goods/";
    public static final String HOSPITAL_PREFIX = "/hospital/";
    public static final String ARTICLE_PREFIX = "/article/";

    public static final String OTHER_HOS_GOODS_ACTIVE_LINK = "/other/hos_goods_activelink"; //推荐好物

    public static final String OTHER_HOME_HOT_SALE = "/other/home_hotsale";                 //首页热卖

    public static final String OTHER_HOME_RECOMMEND_TYPE = "/other/home_tuijian_type";        //主界面推荐频道...(答疑,问答...)

    public static final String FEED_SEARCH_TAG = "/feed/search_feeds_tag";  //妈圈标签搜索
    public static final String OTHER_MENST_ALERT_CONFIG = "/other/menst/alert_config"; // 例假提醒配置



    //*************************************************商城********************************
    public static final String GOODS_GIFT_DESC_NEW = "/goods/gift/desc_new";


    //**************************************************经验值&权益值********************************

    //    获取当前等级额外的全部权益根据参数level(等级)来获取
    public static final String USER_POWER_GOODS = "/user/power_goods";
    /**
     * The parameter notes in these trailing comments describe request parameters the caller sends.
     * Neither method in this class adds them.
     */
    public static final String USER_POWER_GOODS_BUY = "/user/power_goods_buy";// 购买权益包参数goods_id(物品id)
    public static final String USER_POWER_GOODS_USE = "/user/power_goods_use";//使用或取消使用权益包参数goods_id(物品id)
    //    用户经验值,接口请传递用户ID,获取该用户经验信息
    public static final String USER_EXPERIENCES = "/user/experiences";
    public static final String USER_LEVEL_UP = "/user/level_up";//用户是否在今日升级了

    public static final String TOPIC_USER_ADDED_HOS_GROUP = "/topic/user_added_hosgroup";//获取用户当前所处的医院组
    public static final String TOPIC_USER_ADD_HOS_GROUP = "/topic/user_add_hosgroup";//用户加入医院组
    public static final String TOPIC_USER_DELETE_HOS_GROUP = "/topic/user_delete_hosgroup";//医院组删除
    public static final String TOPIC_USER_COURSE_HOME = "/topic/user_course_home";//课程首页
    public static final String TOPIC_USER_ADD_COURSE = "/topic/user_add_course";//用户加入课程
    public static final String TOPIC_USER_DELETE_COURSE = "/topic/user_delete_course";
    public static final String TOPIC_ALL_LEARN_COURSE = "/topic/all_learn_course";//全部在学习的课程
    public static final String TOPIC_USER_COURSE_DETAIL = "/topic/user_course_detail";//参数:course_id；用户所在课程班级详情
    public static final String TOPIC_USER_CLASS_DETAIL = "/topic/user_class_detail";//参数:class_in_course_id(课程班级id)；用户所在班级详情
    public static final String TOPIC_CLASS_PUNCH_LIST = "/topic/class_punch_list";//参数:user_id;班级打卡排名
    public static final String TOPIC_USER_LEARN_NUM = "/topic/user_learn_num";//用户学习课程的数量

    public static final String USER_DAILY_RECORD_LIST = "/user/daily_record/list";//获取用户记录列表

    public static final String USER_DAILY_RECORD_ADD = "/user/daily_record/add";//添加用户记录
    public static final String USER_DAILY_RECORD_DELETE = "/user/daily_record/delete";//删除用户记录
    public static final String TOPIC_COURSE_MY_COURSES = "/topic/course/my_courses";//我的课程

    /**
     * Absolute host URLs for the mall and cloud services. Nothing in this class combines them with
     * the relative paths.
     */
    public static final java.lang.String MALL_BASE_URL = "https://mall.app.example";
    public static final java.lang.String CLOUD_BASE_URL = "https://cloud.app.example";

    /**
     * Ends with "?", so a query string can be appended directly. For example, FEED_SEARCH + "a=b"
     * gives "/feed/search?a=b" before the base is prefixed.
     */
    public static final String FEED_ASSOCIATE = "/feed/associate?";
    public static final String FEED_SEARCH = "/feed/search?";

    /**
     * A switch on a String compares with equals, so only a suffix identical to one of the six
     * prefix constants is rewritten. Those cases read args[0], and an empty args array throws
     * ArrayIndexOutOfBoundsException there. Any other suffix is kept as is and extra args are
     * ignored. A null suffix throws NullPointerException at the switch.
     */
    public static String buildApiUrl(String suffix, String... args) {
        switch (suffix) {
            case TOPIC_INFO_PREFIX:
                suffix = TOPIC_INFO_PREFIX + args[0];
                break;
            case ARTICLE_ZHUANTI_PREFIX:
                suffix = ARTICLE_ZHUANTI_PREFIX + args[0];
                break;
            case HOSPITAL_SPECIAL_PERFORM_PREFIX:
                // Example: an id of "3" gives "/hospital/special_perform/3/info".
                suffix = HOSPITAL_SPECIAL_PERFORM_PREFIX + args[0] + "/info";
                break;
            case GOODS_PREFIX:
                suffix = GOODS_PREFIX + args[0] + "/info";
                break;
            case HOSPITAL_PREFIX:
                suffix = HOSPITAL_PREFIX + args[0] + "/info";
                break;
            case ARTICLE_PREFIX:
                // Unlike the other id cases, article ids get "/list" appended. For example, "12"
                // gives "/article/12/list".
                suffix = ARTICLE_PREFIX + args[0] + "/list";
                break;
        }

        // Every path, rewritten or not, leaves by this single concatenation with the base.
        return API_BASE_URL + suffix;
    }

    /**
     * Same result as buildApiUrl for the same arguments, including the same exceptions.
     */
    public static String getUrl(String suffix, String... args) {
        return buildApiUrl(suffix, args);
    }

    // 支付地址，填入当前用户id和订单id
    public static String buildPayUrl(String orderId) {
        return "https://mall.app.example/pay/users/{user_id}/userpayaccount/pay_v3/{order_id}"
                .replace("{user_id}", CommonUserUtil.INSTANCE.getUserId()).replace("{order_id}", orderId);
    }

    public static final String USER_TAGS_ALL = "/user/tags/all"; //全部标签列表
    public static final String USER_TAGS_ALL_NEW = "/user/tags/allnew"; //标签筛选
    /**
     * This group of message-center and elves paths shares the "/hybPush" root with PAY_CASH_OUT.
     */
    public static final String MSG_CENTER_DETAILS = "/hybPush/msgCenters/details"; //查看精灵消息放回内容
    public static final String MSG_CENTER_UNREAD_NUM = "/hybPush/msgCenters/getNoReadNum"; //获取未读消息的个数
    public static final String MSG_CENTER_MESSAGES = "/hybPush/msgCenters/messages"; //获取消息公告列表
    public static final String ELVES = "/hybPush/elves"; //获取精灵列表
    public static final String ELVES_IS_GUIDE_OR_FOLLOW_UP = "/hybPush/elves/isGuideDoctorOrFollowUp"; //智能的判断是否添加随访或引导建档——带参
    public static final String ELVES_FOLLOW_UP = "/hybPush/elves/followUp"; //添加随访
    public static final String ELVES_GUIDE_DOCTOR = "/hybPush/elves/guideDoctor"; //添加引导建档
    public static final String ELVES_LOAD_NEXT = "/hybPush/elves/loadingNext"; //下一个
    public static final String ELVES_SEND_COMMON_MSG = "/hybPush/elves/sendElvesCommonMsg"; //发送常规精灵消息
    public static final String MSG_CENTER_UPDATE_READ_STATE = "/hybPush/msgCenters/updateReadState"; //修改消息的的阅读状态
    public static final String MSG_CENTER_DELETE = "/hybPush/msgCenters/deleteMsg"; //删除单个消息
    public static final String USER_SMS_SEND = "user/sms/send"; //验证码
    public static final String USER_REGISTER = "user/reg"; //注册
    public static final String USER_COMPLETE_REG_INFO = "user/completeRegInfo"; //完善注册信息
    public static final String USER_LOGIN = "user/login"; //登录
    public static final String USER_PUSH_ADD_OR_UPDATE = "hybPush/userPush/addOrUpdate";
    public static final String USER_STATUS_SYNC = "/user/userstatus/synchrodata";//用户状态数据同步
    public static final String FORUM_TOPIC_HSYC_LIST = "/forum/topic/hsyclist";
}
