/*
 * Sends named user-action events to the Umeng analytics SDK through MobclickAgent.onEvent. The
 * string constants are the event ids that callers pass in. The static report methods send the bare
 * id, the id with a single "type" attribute, or the id with "type" plus "url". Both three-argument
 * aliases delegate to reportEventWithType, so every type-only report is built by one method. No
 * state is kept between calls, and each send is wrapped so that an analytics failure does not
 * propagate to the caller.
 */
package cn.ixrelix.commonhyb.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 事件统计
 */
public class EventTracker {

    /**
     * Each constant below is an event id. Its string value, not the field name, is what reaches
     * the analytics service. Renaming a field therefore changes nothing that is sent, but editing
     * a value changes the id sent for every caller that uses it.
     */
    public static final String ADD_BINGLI_ADDALERT = "add_bingli_addalert";

    public static final String HOS_TOP_SEARCH = "hos_top_search";

    public static final String HOS_CENTER_SPECIAL = "hos_center_special";

    public static final String HOS_BTM_TAB = "hos_btm_tab";

    ///点击专题的聊天室tab  share
    public static final String GROUP_CHATROOM = "group_chatroom";

    ///点击专题的聊天室更多  share
    public static final String GROUP_CHATROOM_MORE = "group_chatroom_more";

    //聊天室列表
    public static final String CHATROOM_LIST = "chatroom_list";

    //聊天室顶部点击
    public static final String CHATROOM_TOP = "chatroom_top";

    //聊天室分享
    public static final String CHATROOM_SHARE = "chatroom_share";



    ///发表日志游标
    public static final String DIARY_TAB = "diary_tab";
    ///帮助  share
    public static final String CLICK_QUAN_HELP = "click_quan_help";
    ///首页推荐红点 share
    public static final String TAGS_RECOMMEND_SKIP = "tags_recommend_skip";
    ///首页换一换  share
    public static final String TAGS_RECOMMEND_CHANGE = "tags_recommend_change";
    ///推荐列表点击 share
    public static final String RECOMMEND_LIST_ITEMCLICK = "recommend_list_itemclick";

    ///资讯详情页广告指定 share
    public static final String CLICK_QUAN_DOCSEPAK = "click_quan_docsepak";
    /**
     * Shares the comment above with CLICK_QUAN_DOCSEPAK but is a separate id with its own value,
     * so the two are counted apart.
     */
    public static final String DOC_SEPAK_CLICK = "doc_sepak_click";

    ///我的日志  share
    public static final String MY_DIARY = "my_diary";

    ///日志页面-右上角发表  share
    public static final String MY_DIARY_ADD = "my_diary_add";

    ///我的分享好友列表 share
    public static final String MY_SHARE_FIREND = "my_share_firend";
    ///我的资料 share
    public static final String MY_DATA = "my_data";
    ///我的状态 share
    public static final String MY_STATE = "my_state";
    ///我的状态-状态发布多种状态 share
    public static final String MY_STATE_INFO = "my_state_info";
    ///我的提醒  share
    public static final String MY_BELL = "my_bell";
    public static final String MY_GROUP = "my_group";
    public static final String MY_GROUP_TAB = "my_group_tab";
    ///***地址管理 share
    public static final String MY_ADDR = "my_addr";
    ///底部tab share
    public static final String BTM_TAB = "btm_tab";

    ///返回推荐
    public static final String HYB_GROUP_RECOMMEND = "hyb_group_recommend";
    ///精华游标
    public static final String GROUP_ALL_JING = "group_all_jing";
    ///精华点击
    public static final String GROUP_ALL_JING_ITEM = "group_all_jing_item";

    ///home顶部按钮
    public static final String HOME_TOP_MODULE = "home_top_module";


    ///feed详情点击
    public static final String HOME_FEED_CLICK = "home_feed_click";


    ///闪屏广告点击量
    public static final String SPLASH_AD_CLICK = "splash_ad_click";

    /**
     * The value keeps a capital N. Ids are sent exactly as written, with no case folding.
     */
    public static final String CLICK_QUAN_GOODNEWS = "click_quan_goodNews";



    ///Pcos记录入口
    public static final String HOME_PCOS_RECORD = "home_pcos_record";

    ///话题详情查看原文 share
    public static final String TOPIC_TOP_SEE = "topic_top_see";

    ///发表界面，图片发表失败数
    public static final String IMAGE_UPLOAD_FAIL = "image_upload_fail";


    //===============test tube=============//

    //我要试管
    public static final String WANT_TEST_TUBE = "want_test_tube";
    //试管中
    public static final String IN_TEST_TUBE = "in_test_tube";
    //试管返1500
    public static final String TUBE_SECOND_PHASE = "tube_second_phase";
    //tubaby自测
    public static final String TUBABY_SELF_TEST = "tubaby_self_test";
    //tubaby加入小组
    public static final String TUBABAY_IN_GROUP = "tubabay_in_group";
    //tubaby快好点
    public static final String TUBABAY_TEST_SHOPPING = "tubabay_test_shopping";
    //tubaby收集关键词
    public static final String TUBABAY_TEST_UNDERSTANDING = "tubabay_test_understanding";
    //tubaby手册
    public static final String TUBABAY_TEST_HANDBOOK = "tubabay_test_handbook";
    //tubaby方案
    public static final String TUBABAY_TEST_PROGRAM = "tubabay_test_program";

    //tubaby语音问医生
    public static final String TUBABAY_FAST_DOCT = "tubabay_fast_doct";

    //tubaby试管乱猜
    public static final String TUBABAY_TEST_UNSCRAMBLE = "tubabay_test_unscramble";





    ///医生-首页feed-点击FEED
    public static final String DOCT_HOME_FEED_CLICK = "doct_home__feed_click";
    ///医生-首页feed-点击FEED里的广告
    public static final String DOCT_HOME_FEED_ADVERTISEMENT_CLICK = "doct_home__feed_advertisement_click";





    //我的鲜花 礼物中心
    public static final String MY_GIFT_CENTER = "my_gift_center";

    //我的鲜花 道具中心
    public static final String MY_PROP_CENTER = "my_prop_center";

    //我的头像
    public static final String MY_AVATOR = "my_avator";

    public static final String MY_COUPON = "my_coupon";

    public static final String MY_CONSULT = "my_consult";

    public static final String MY_DOCTOR = "my_doctor";

    public static final String MY_DOCTOR_BEIYUN = "my_doctor_beiyun";

    public static final String MY_ORDER = "my_order";




    /**
     * 社区轮播图
     */
    public static final String GROUP_CAROUSEL_IMAGE = "group_carousel_image";


    /**
     * 医院轮播图
     */
    public static final String HOS_CAROUSEL_IMAGE = "hos_carousel_image";






    //点击使用讯飞语音识别
    public static final String CLICK_VOICE_RECOGNITION = "click_voice_recognition";

    //首页点击医院机构游标
    public static final String HOME_HOSPITAL = "home_hospital";

    //首页点击日常任务游标
    public static final String HOME_DAY_TASK ="home_day_task";

    public static final String SEEKHELP_REWARD = "seekhelp_reward";

    //点击积分商城温馨提示
    public static final String INTEGRALMALL_WARM = "integralmall_warm";
    //点击积分商城做任务
    public static final String INTEGRALMALL_TASK = "integralmall_task";
    //点击积分商城规则
    public static final String INTEGRALMALL_RULE = "integralmall_rule";


    /**
     * 我的提问——人工评价
     */
    public static final String QA_EVALUATE = "qa_evaluate";

    /**
     * 我的提问——人工评价——编辑内容
     */
    public static final String QA_EVALUATE_EDIT = "qa_evaluate_edit";

    //随访报告
    public static final String FOLLOW_REPORT_CLICK = "follow_report_click";

    //首页专题
    public static final String HOSPITAL_SPECIAL = "hospital_special";
    //首页广告
    public static final String HOSPITAL_AD = "hospital_ad";

    //首页跳转话题
    public static final String HOME_FEED_TAG = "home_feed_tag";

    //点赞
    public static final String HOME_FEED_ADD_LIKE = "home_feed_add_like";

    //观点跳话题
    public static final String HYB_KNOWLEDGE = "hyb_knowledge";




    //Home顶部置入
    public static final String HOME_TOP_BYVP = "home_top_byvp";
    //神游推荐
    public static final String HOME_RECOMMEND = "home_recommend";

    //神游推荐更多
    public static final String HOME_RECOMMEND_MORE = "home_recommend_more";

    //神游VJ街
    public static final String HOME_VJIE = "home_vjie";

    //神游VJ街中的别跳呲
    public static final String HOME_VJIE_IN = "home_vjie_in";

    //神游商铺热销
    public static final String HOME_HOTSALE = "home_hotsale";

    //神游商铺热销更多
    public static final String HOME_HOTSALE_MORE = "home_hotsale_more";


    //底部tab跳转
    public static final String HOME_BTM_TAB = "home_btm_tab";

    //世界默认 底部tab跳转
    public static final String HOME_TUBE_TAB = "home_tube_tab";
    /**
     * 精灵世界默认 home tab跳转
     */
    public static final String ELVES_TUBE_TAB = "elves_tube_tab";

    /**
     * 首页工具栏按钮点击
     */
    public static final String HOME_TOOLBTN_CLICK = "home_toolbtn_click";


    /**
     * 社区-顶部图标点击
     */
    public static final String GROUP_TOPBTN_CLICK = "group_topbtn_click";

    /**
     * 游标点击
     */
    public static final String GROUP_ITEM_CLICK = "group_item_click";

    /**
     * 游标切换
     */
    public static final String GROUP_TAB_CLICK = "group_tab_click";

    /**
     * 医院-顶部图标点击
     */
    public static final String HOS_TOPBTN_CLICK = "hos_topbtn_click";

    /**
     * 首页专题点击
     */
    public static final String HOS_SPECIAL_CLICK = "hos_special_click";

    /**
     * 次级功能
     */
    public static final String HOS_FUNCTION_CLICK = "hos_function_click";

    /**
     * 推荐点击
     */
    public static final String SEARCH_RECOMMED_CLICK = "search_recommed_click";
    /**
     * 相关点击
     */
    public static final String SEARCH_RELATION_CLICK = "search_relation_click";
    /**
     * 历史点击
     */
    public static final String SEARCH_HISTORY_CLICK = "search_history_click";

    /**
     * 游标点击
     */
    public static final String SEARCH_TAB_CLICK = "search_tab_click";


    /**
     * 我的-分析
     */
    public static final String CAL_ANALYSIS = "cal_analysis";

    /**
     * 我的-按日查询
     */
    public static final String CAL_DAY_RECORD = "cal_day_record";

    /**
     * 经期提醒tab
     */
    public static final String ADD_BINGLI_TAB = "add_bingli_tab";

    /**
     * 经期提醒myblTab
     */
    public static final String ADD_BINGLI_MYBL = "add_bingli_mybl";

    /**
     * 按类别统计事件
     *
     * @param eventId 统计事件id
     * @param type    统计参数
     */
    public static void reportEventWithType(Context context, String eventId, String type) {
        // Any exception from building the map or from the SDK is swallowed. A reporting failure
        // never interrupts the caller's flow, and it also leaves no trace.
        try {
            // A fresh one-entry map is built per call, keyed "type". For example,
            // reportEventWithType(ctx, BTM_TAB, "2") sends event "btm_tab" with {type=2}.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", type);
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception ex) {
        }
    }

    /**
     * 按类别统计事件
     *
     * @param eventId 统计事件id
     * @param type    统计参数1（具体点击按钮）
     * @param url     统计参数2
     */
    public static void reportEventWithTypeAndUrl(Context context, String eventId, String type, String url) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", type);
            // Both attributes go into one map, so a single event carries the type value and the
            // url value together rather than as two reports.
            map.put("url", url);
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Exception ex) {
        }
    }

    /**
     * 统计事件
     *
     * @param eventId 统计事件id
     */
    public static void reportEvent(Context context, String eventId) {
        try {
            // Bare-id form: only the event itself is counted, with no attribute map.
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception ex) {
        }
    }

    /**
     * Alias with the SDK's own method name. It behaves exactly as reportEventWithType.
     */
    public static void onEvent(Context context, String eventId, String type) {
        reportEventWithType(context, eventId, type);
    }

    /**
     * Overload of reportEvent that adds a type. It delegates instead of repeating the map code, so
     * both three-argument forms stay identical.
     */
    public static void reportEvent(Context context, String eventId, String type) {
        reportEventWithType(context, eventId, type);
    }
}
