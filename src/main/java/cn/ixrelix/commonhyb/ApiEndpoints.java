/*
 * Collects the server's endpoint paths as string constants, mostly relative paths with no leading
 * slash, plus a few absolute host bases, and turns them into full URLs. getApiUrl and its alias
 * buildHostSUrl prefix HOST_S and, for the four endpoints whose constant ends in a slash, first
 * splice the first extra argument into the path. buildUrl prefixes HOST_S with no splicing.
 * getAppUrl and buildAppUrl prefix HOST_S2_APP and append the current access token as a query
 * parameter. The class holds no mutable state; only the token lookup depends on anything outside
 * it.
 */
package cn.ixrelix.commonhyb;

import cn.ixrelix.common.util.CommonUserUtil;

public class ApiEndpoints {
    /**
     * Relative to a host base and written without a leading slash, so a builder joins it directly
     * after a base ending in /, e.g. buildUrl(DAILY_RECORD) gives HOST_S followed by
     * api/new/user_action/daily_record.
     */
    public static final String DAILY_RECORD = "api/new/user_action/daily_record";
    public static final String LAST_VERSION_ANDROID = "api/v1/last_version/android";
    /**
     * The api/new and api/v1 segments are part of each path, not of the host, so both families
     * resolve under the same base.
     */
    public static final String BINGLI_OPT_DELETE = "api/new/bingli/opt_delete";
    public static final String NOTIFICATION = "api/v1/user/notification";
    public static final String PAPER_RECORD = "api/v1/options/paper_record";
    public static final String SYMP_RECORD = "api/v1/options/symp_record";
    public static final String PWD_CODE = "api/v1/user/pwdCode";
    public static final String USER_VISITOR = "api/v1/user/visitor";
    public static final String RESET_PWD = "api/v1/user/resetPwd";
    public static final String USER_SHARE = "api/v1/user/share";
    public static final String DAILY_RECORD_LIST = "api/new/user_action/daily_record_list";
    public static final String MY_PATH = "api/v1/user/path/mypath";
    /**
     * DOCTOR_SEND_MSG_ALT below holds this same string, so either constant builds the identical
     * URL.
     */
    public static final String DOCTOR_SEND_MSG = "api/v1/user/doctor/sendMsgNew";
    /**
     * DOCTOR_TALK_ALT below holds this same string.
     */
    public static final String DOCTOR_TALK = "api/v1/user/doctor/talknew";
    public static final String DOCTOR_HOMEPAGE_QA = "api/v1/doctor/homepage_qa";
    public static final String DOCTOR_CHANGE = "api/v1/user/doctor/change";
    /**
     * Ends in /, which makes it a path-parameter endpoint: getApiUrl(DOCTOR_FOLLOW_PREFIX, "12")
     * gives HOST_S + api/v1/user/doctor/follow/12.
     */
    public static final String DOCTOR_FOLLOW_PREFIX = "api/v1/user/doctor/follow/";
    /**
     * getApiUrl appends the first argument and then /hospital, so an argument of "7" gives HOST_S
     * + api/follow/user/7/hospital.
     */
    public static final String FOLLOW_USER_PREFIX = "api/follow/user/";
    public static final String BINGLI_OPT_UPDATE = "api/new/bingli/opt_update";
    /**
     * DAILY_RECORD_DELETE_V2 on the next line holds the identical string despite its suffix.
     */
    public static final String DAILY_RECORD_DELETE = "api/new/user_action/daily_record_delete";
    public static final String DAILY_RECORD_DELETE_V2 = "api/new/user_action/daily_record_delete";
    public static final String BINGLI_OPT_DETAIL = "api/new/bingli/opt_detail";
    public static final String PATH_UPDATE = "api/v1/user/path/updatepath";
    public static final String LEVEL_RECORD = "api/new/level/record";
    public static final String CHECK_BINGLI = "api/new/app/check_bingli";
    public static final String CHECK_TAG = "api/v1/user/check_tag";
    public static final String QUANZI_LIST = "api/v1/quanzi/list";
    public static final String DOCTOR_WAIT = "api/v1/user/doctor/wait";
    public static final String BIND_DOCTOR = "api/v1/user/bind/doctor";
    public static final String BIND_FOLLOW = "api/v1/user/bind/follow";
    public static final String SYSTEM_MSG = "api/v1/user/system_msg";
    public static final String DAILY_RECORD_NEW = "api/new/user_action/daily_record_new";
    public static final String DAILY_RECORD_COUNT = "api/new/user_action/daily_record_count";
    public static final String ALERT_DELETE = "api/v1/user/alert/delete";
    public static final String USER_CATEGORYS = "api/v1/user/categorys";
    public static final String ALARM_LIST = "api/v1/user/alarm_list";
    public static final String BINGCHENG_LIST = "api/new/bingcheng/list_new";
    public static final String BINGCHENG_OPTIONS = "api/v1/user/bingcheng/options";
    public static final String HOME_EXTRA_NEW = "api/v1/user/home_extra_new";
    public static final String ADVICE_ALERT = "api/v1/doctor/advice/alert";
    public static final String MESSAGE_DELETE = "api/v1/user/message/del";
    public static final String MESSAGE_INFO = "api/v1/user/message/info";
    public static final String HOSPITAL_TOOLS_NEW = "api/v1/user/hospital/toolsnew";
    public static final String SAY_LIST = "api/v1/doctor/saylist";
    public static final String COUPONS = "api/v1/user/coupons";
    public static final String GOODS_COUPONS = "api/v1/user/goodscoupons";
    public static final String GOODS_DETAIL_USER = "api/v1/user/goods_detail";
    public static final String ADD_ORDER = "api/v1/user/add_order_new";
    public static final String PAY_ORDER = "api/v1/user/pay_order";
    public static final String HELP_LIST = "api/v1/help/list_new";
    public static final String HELP_RANK = "api/v1/help/userpaihang";
    public static final String SCAN_QR = "api/v1/user/scan/qr";
    public static final String QA_PAY = "api/v1/doctor/qa_pay";
    public static final String GOODS_SEARCH = "api/v1/user/goods/search";
    public static final String GOODS_SEARCH_TAG = "api/v1/user/goods/search_tag";
    public static final String DOCTOR_SERVICES = "api/new/doctor/services";
    public static final String DOCTOR_GROUP_LIST = "api/v1/user/doctor/group_list";
    public static final String QUANZI_RANK = "api/v1/quanzi/paihang";
    public static final String QUANZI_OPTION = "api/v1/quanzi/option";
    public static final String LETTERS = "api/v1/user/letters";
    public static final String LETTER_DELETE = "api/v1/user/letter/delete";
    public static final String LETTER_CLEAR = "api/v1/user/letter/clear";
    public static final String LETTER_CHATS = "api/v1/user/letter/chats";
    public static final String LETTER_SEND = "api/v1/user/letter/send";
    public static final String TOPIC_SEARCH = "api/v1/topic/search";
    /**
     * Has no api/ prefix, unlike most entries; builders still only prepend the host, giving HOST_S
     * + goods/list_new.
     */
    public static final String GOODS_LIST_NEW = "goods/list_new";
    public static final String NEWS_CK_COLLECT = "api/v1/news/c/ck_collect";
    public static final String NEWS_COLLECT = "api/v1/news/c/collect";
    public static final String NEWS_DE_COLLECT = "api/v1/news/c/de_collect";
    public static final String KEFU_ID = "api/v1/user/kefuid";
    /**
     * Also sits outside the api/ tree and resolves to HOST_S + rongyun/token when built with
     * getApiUrl or buildUrl.
     */
    public static final String RONGYUN_TOKEN = "rongyun/token";
    public static final String USER_REL_DETAIL = "api/v1/user_rel/detail";
    public static final String FOLLOW_REPORT_LIST = "api/follow/userreport/list";
    public static final String FOLLOW_REPORT_INFO = "api/follow/userreport/info";
    public static final String BABY_INFO = "api/v1/user/baby_info";
    public static final String PAYACCOUNT_APPLIES = "api/v1/order/payaccount/applies";
    public static final String APPOINT_FUNDS = "api/v1/order/appointre/funds";
    public static final String PAY_HISTORY = "api/v1/order/pay/history";
    public static final String TREAT_LIST_SEARCH = "api/new/treat/list_search";
    public static final String TREAT_LIST = "api/new/treat/list";
    public static final String SEARCH_HOSPITALS = "api/v1/doctor/search_hospitals";
    public static final String HOMEPAGE_HOS = "api/v1/doctor/homepage_hos";
    public static final String ADDR_DELETE = "api/v1/user/addr/delete";
    public static final String ADDR_SAVE = "api/v1/user/addr/save";
    public static final String ADDR_LIST = "api/v1/user/addr/list";
    public static final String TREAT_DETAIL = "api/new/treat/detail";
    public static final String RONGYUN_KEFU = "rongyun/kefu";
    public static final String ROOM_LIST = "api/v1/user/room_list";
    public static final String ROOM_LECTURE_LIST = "api/v1/user/roomlecture_list";
    public static final String ROOM_CHAT_LIST = "api/v1/user/roomchat_list";
    public static final String ROOM_INFO = "api/v1/user/room_info";
    public static final String ROOM_SPEAK = "api/v1/user/room_speak";
    public static final String DOCTOR_USER_LIST = "api/v1/user/doctor/list";
    public static final String MY_ADVICE = "api/v1/doctor/myadvice";
    public static final String ADVICE_DESC = "api/v1/doctor/advicedescnew";
    public static final String DOCTOR_TALK_ALT = "api/v1/user/doctor/talknew";
    public static final String ADVICE_NEW = "api/v1/doctor/advicenew";
    public static final String DOCTOR_SEND_MSG_ALT = "api/v1/user/doctor/sendMsgNew";
    /**
     * Lacks the trailing slash of DOCTOR_FOLLOW_PREFIX, so the string switch in getApiUrl does not
     * match it, and any extra arguments passed with it are ignored.
     */
    public static final String DOCTOR_FOLLOW = "api/v1/user/doctor/follow";
    public static final String FOLLOW_GROUP_LIST = "api/follow/user/group/list";
    public static final String MY_APPOINTS = "api/v1/user/myappoints";
    public static final String SCORE_MARKET_APPOINTS = "api/v1/user/scoremarket/appoints";
    public static final String HOMEPAGE_HOS_NEW = "api/v1/doctor/homepage_hosnew";
    public static final String HOMEPAGE = "api/v1/doctor/homepage";
    public static final String HOMEPAGE_LAST = "api/v1/doctor/homepage_last";
    public static final String ADVISORY_HOME = "api/v1/doctor/advisory/home";
    public static final String HOSPITAL_ADD = "api/v1/doctor/hospital_add";
    public static final String COACH_CHATS = "api/v1/coach/chats";
    public static final String COACH_SPEAK = "api/v1/coach/speak";
    public static final String DOCTOR_INFO = "api/v1/user/doctor/info";
    public static final String DOCTOR_LIST = "api/v1/doctor/list";
    public static final String TONGFANG_ACTION = "api/new/user_action/tongfang";
    public static final String ALL_RECORD_COUNT = "api/new/user_action/all_record_count";
    public static final String TUBEBABY_MONEY_HISTORY = "api/new/bingcheng/tubebaby_money_history";
    public static final String ADD_TUBEBABY_MONEY = "api/new/bingcheng/add_tubebaby_money";
    public static final String DELETE_TUBEBABY_MONEY = "api/new/bingcheng/delete_tubebaby_money";
    public static final String ADD_TUBEBABY_DIARY = "api/new/bingcheng/add_tubebaby_diary";
    public static final String TUBEBABY_DIARY_LIST = "api/new/bingcheng/tubebaby_diary_list";
    public static final String TUBEBABY_DIARY_LIST_MONTH = "api/new/bingcheng/tubebaby_diary_list_month";
    public static final String TUBEBABY_CUPAI_PERIOD = "api/new/bingcheng/tubebaby_cupai_period";
    public static final String TUBEBABY_DIARY_NUM = "api/new/bingcheng/tubebaby_diary_num";
    public static final String DOCTOR_UNBIND = "api/v1/user/doctor/unbind_new";
    public static final String DOCTOR_SPECIALTY = "api/v1/doctor/zhuanchang";
    public static final String SEARCH_DOCTORS = "api/v1/doctor/search_doctors";
    public static final String DOCTOR_SEND_MSG_SHOW = "api/v1/user/doctor/sendMsgShow";
    public static final String ADVICE_SHOW = "api/v1/doctor/adviceshow";
    public static final String PATH_LIKE = "api/v1/user/path/like";
    public static final String DOCTORS_NEW = "api/v1/doctor/doctors_new";
    public static final String FREE_QA = "api/v1/doctor/free/qa";
    public static final String READVICE = "api/v1/doctor/readvice";
    public static final String FREE_INFO = "api/v1/doctor/free/info";
    public static final String FREE_NOW = "api/v1/doctor/free/now";
    public static final String ADVICE_LIST = "api/new/user_action/advise_list";
    public static final String DOCTOR_ACCOUNT = "api/v1/doctor/getuseraccount";
    public static final String BINGLI_OPT_LIST = "api/new/bingli/opt_list";
    public static final String SURGERY_LIST = "api/v1/doctor/surgery/list";
    public static final String FOLLOWER_LIST = "api/v1/user_rel/list/follower";
    public static final String FANS_LIST = "api/v1/user_rel/list/fans";
    public static final String FOLLOW_USER_PROVINCE = "api/follow/user/province";
    public static final String TUBEPERIOD_NEW = "api/new/bingcheng/tubeperiod_new";
    /**
     * The goodscategory and goods paths here and further down sit directly under the host, with no
     * api/ segment.
     */
    public static final String GOODS_CATEGORY_TUBE = "goodscategory/tube";
    public static final String GOODS_MARK_LIST = "goods/mark/list";
    public static final String TUBE_TAG = "goodscategory/tube/tag";
    public static final String GUWEN_GOODS_DETAIL = "api/v1/user/guwen_goods_detail";
    public static final String GUWEN_INFO = "api/v1/user/guwen/info";
    public static final String GUWEN_TOOLS = "api/v1/user/guwen/tools";
    public static final String TUBEBABY_PERIOD_INFO = "api/new/bingcheng/tubebaby_period_info";
    public static final String BBT = "api/new/bingli/bbt";
    public static final String BBT_REGION = "api/new/bingli/bbt_region";
    public static final String BCHAO_HOME = "api/new/bingli/bchao_home";
    public static final String TUBEPERIOD = "api/new/bingcheng/tubeperiod";
    public static final String DAILY_BLRECORD_NEW = "api/new/user_action/daily_blrecord_new";
    public static final String UPDATE_TUBEBABY_PERIOD = "api/new/bingcheng/update_tubebaby_period";
    public static final String BINGLI_OPTIONS_LIST = "api/new/bingli/bingli_options_list";
    public static final String DATA_ANALYSIS = "api/v1/user/data_analysis";
    public static final String CATEGORYS_NEW = "api/v1/user/categorys_new";
    public static final String ORDER_INFO = "api/v1/order/info";
    public static final String HOMEPAGE_GUWEN = "api/v1/doctor/homepage_guwen";
    public static final String GOODS_DETAIL = "goods/detail";
    public static final String SUPPLIER_GOODS = "goods/supplier/goods";
    public static final String SURGERY_CATEGORY = "goods/surgery_category";
    public static final String ADD_TUBEBABY_PERIOD = "api/new/bingcheng/add_tubebaby_period";
    public static final String ACTIVITY_LIST = "api/v1/activity/list";
    public static final String CHECK_PROVINCE = "api/v1/user/check/province";
    public static final String SHIELD_ADD = "api/v1/user_rel/shield/add";
    public static final String SHIELD_DEL = "api/v1/user_rel/shield/del";
    public static final String MENST_UPDATE = "api/new/menst/update";
    public static final String MENST_LIST = "api/new/menst/list";
    public static final String MONTH_CHECKIN = "api/new/score/month_checkin";
    public static final String MENST_DELETE = "api/new/menst/delete";
    public static final String GIFT_LIST = "api/new/gift/list_new";
    public static final String ADVICE_INFO = "api/v1/doctor/adviceinfo";
    public static final String FOLLOW_CALL = "api/new/follow/call";
    public static final String LIST_TOPICS = "api/v1/user/list_topics";
    public static final String TOPIC_SHARE = "api/v1/topic/share";
    public static final String CONFIG_INFO = "api/v1/config/info";
    public static final String DIARY_ADD = "api/v1/diary/add";
    public static final String DIARYS = "api/v1/diarys";
    public static final String DOCT_EVALUATE = "api/v1/diary/doct_evaluate";
    public static final String NURSE_LIST = "api/v1/nurse/list";
    /**
     * Trailing slash marks a path-parameter endpoint: getApiUrl(NURSE_FOLLOW_PREFIX, "5") gives
     * HOST_S + api/v1/user/nurse/follow/5.
     */
    public static final String NURSE_FOLLOW_PREFIX = "api/v1/user/nurse/follow/";
    public static final String NURSE_INFO = "api/v1/user/nurse/info";
    public static final String NURSE_GROUP_LIST = "api/v1/user/nurse/group_list";
    public static final String NURSE_TALK = "api/v1/user/nurse/talk";
    public static final String NURSE_SEND_MSG = "api/v1/user/nurse/sendMsg";
    public static final String NURSE_UNBIND = "api/v1/user/nurse/unbind";
    public static final String DOCT_EVALUATE_UPDATE = "api/v1/diary/doct_evaluate_update";
    public static final String CATEGORYS = "api/v1/categorys";
    public static final String CATEGORYS_DETAIL = "api/v1/categorys/detail";
    /**
     * Ends in /, so getApiUrl appends an id to it; buildUrl(NEWS) instead yields a URL ending in
     * news/ with nothing after it.
     */
    public static final String NEWS = "api/v1/news/";
    public static final String COLLECT_LIST = "api/v1/user/collectList";
    public static final String MSG_LIST_NEW = "api/v1/user/msgList_new";
    public static final String CACHE_VERSION = "api/v1/cache/version";
    public static final String USER_LOGIN = "api/v1/user/login";
    public static final String UPDATE_PHASE = "api/v1/user/updatePhase";
    public static final String UPDATE_ORIENT = "api/v1/user/updateOrient";
    public static final String SETTING = "api/v1/user/setting";
    public static final String UPDATE_PWD = "api/v1/user/updatePwd";
    public static final String FEEDBACK = "api/v1/user/feedback";
    public static final String SCORE_USERINFO = "api/new/score/userinfo";
    /**
     * An absolute base, unlike the relative paths; no builder in this class uses it.
     */
    public static final String HOST_Q = "http://q.service.example/";
    public static final String HOSPITAL_TOOLS = "api/v1/user/hospital/tools";
    public static final String VOICE_CODE = "api/v1/user/voice_code";
    public static final String SMS_CODE = "api/v1/user/smscode";
    public static final String PHONE_CHECK = "api/v1/user/phone/check";
    public static final String REG_NEW = "api/v1/user/reg_new";
    public static final String SCORE_LIST = "api/new/score/score_list";
    public static final String SCORE_INFO = "api/new/score/reward_info";
    public static final String SCORE_PICK_REWARD = "api/new/score/pick_reward";
    public static final String SCORE_CHECKIN = "api/new/score/checkin";
    /**
     * Another absolute base that none of this class's builders use.
     */
    public static final String HOST_SITE = "http://site.example/";
    /**
     * Base prepended by getApiUrl, buildHostSUrl and buildUrl; its trailing / is the only
     * separator placed before the path.
     */
    public static final String HOST_S = "http://s.service.example/";
    /**
     * Absolute base not used by any builder here; every constant that ends in a slash relies on
     * the caller adding the rest.
     */
    public static final String HOST_PATH = "http://path.site.example/";
    /**
     * Base for getAppUrl and buildAppUrl; it uses https and already ends in app/, so the path
     * joins right after it.
     */
    public static final String HOST_S2_APP = "https://s2.service.example/app/";
    public static final String MSG_COUNT_LAST = "api/v1/user/msgCount_last";
    public static final String SCORE_TASK = "api/new/score/score_task";
    public static final String LIST_STATUS_DAY = "api/new/user_action/list_status_day";
    public static final String USER_BASE_INFO = "api/v1/user/base_info";
    public static final String THIRD_BIND = "api/v1/user/third/bind";
    public static final String JIAHAO_INFO = "api/v1/jiahao/info";
    public static final String DOCTOR_ARTICLE = "api/v1/doctor/article";
    public static final String DAILY_RECORD_LIST_NEW = "api/new/user_action/daily_record_list_new";
    public static final String BBT_RECORD = "api/v1/options/bbt_record";
    public static final String BC_RECORD = "api/v1/options/bc_record";
    public static final String MSG_READ = "api/v1/user/msgRead";

    // 带路径参数的接口会把第一个参数拼到路径后面
    public static String getApiUrl(String path, String... params) {
        // A string switch compares with equals, so only a path equal to one of the four
        // slash-ended constants is rewritten. A null path throws NullPointerException, and a
        // matched path with no extra arguments throws ArrayIndexOutOfBoundsException at params[0].
        // Arguments past the first, and all arguments for any other path, are ignored.
        switch (path) {
            case NEWS:
                // For example, NEWS with "42" becomes api/v1/news/42 before the host is added.
                path = NEWS + params[0];
                break;
            case DOCTOR_FOLLOW_PREFIX:
                path = DOCTOR_FOLLOW_PREFIX + params[0];
                break;
            case FOLLOW_USER_PREFIX:
                // The only case that adds text after the parameter.
                path = FOLLOW_USER_PREFIX + params[0] + "/hospital";
                break;
            case NURSE_FOLLOW_PREFIX:
                path = NURSE_FOLLOW_PREFIX + params[0];
                break;
            // Unmatched paths pass through unchanged, so plain endpoints also work through this
            // method.
            default:
                break;
        }
        // No separator is inserted: HOST_S ends in / and the paths start without one.
        return HOST_S + path;
    }

    public static String getAppUrl(String path) {
        // The token is read on each call, so a token change affects only URLs built afterwards. It
        // is appended without URL encoding after a literal ?, so path should carry no query string
        // of its own, and a null token becomes the text null.
        return HOST_S2_APP + path + "?access_token=" + CommonUserUtil.INSTANCE.getAccessToken();
    }

    /**
     * Alias of getApiUrl with the same substitution and the same exceptions.
     */
    public static String buildHostSUrl(String path, String... params) {
        return getApiUrl(path, params);
    }

    /**
     * Alias of getAppUrl, so it also embeds the current access token.
     */
    public static String buildAppUrl(String path) {
        return getAppUrl(path);
    }

    /**
     * Skips getApiUrl's substitution: buildUrl(NEWS) gives HOST_S + api/v1/news/ with no id, and a
     * null path is concatenated as the text null instead of throwing.
     */
    public static String buildUrl(String path) {
        return HOST_S + path;
    }
}
