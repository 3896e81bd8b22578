/*
 * Holds string constants, each equal to its own name in lower case, that serve as keys for one
 * kind of event each; a key is matched by its exact value.
 */
package cn.ixrelix.common.ui.widget.eventbus;

/**
 * EventBus一些常量，用于注册标识
 */
public class EventConfig {
	/**
	 * Every value in this class is distinct; reusing one for a new constant would make two event
	 * kinds impossible to tell apart by string.
	 */
	public static final String ADD_ALARM = "add_alarm";

	public static final String JING_CHANGE = "jing_change";

	public static final String BINGLI_SUCCESS = "bingli_success";

	/** 诊断完毕 **/
	public static final String ZHENDUAN_SUCCESS = "zhenduan_success";

	public static final String ADD_HOS_GROUP = "add_hos_group";

	public static final String REFRESH_CHAT = "refresh_chat";

	/** 打卡提示结束 **/
	public static final String PUNCH_TIP_END = "punch_tip_end";

	/** 预备提示结束 **/
	public static final String PREPARETAB_TIP_END = "preparetab_tip_end";



	/** 首页教练未读消息提示 **/
	public static final String HOME_COACH_UNREAD = "home_coach_unread";

	/** 教练加红 **/
	public static final String COACH_ADD_RED = "coach_add_red";

	/**
	 * Changing a value keeps senders and receivers in step only where both refer to the constant
	 * rather than to a copy of the literal.
	 */
	public static final String HOME_HEART_NUM = "home_heart_num";

	public static final String ITEM_CHOICE = "item_choice";

	/** 课程安排 **/
	public static final String NOTIFY_COURSE = "notify_course";

	// 支付成功
	public static final String ORDER_PAY_SUCCESS = "order_pay_success";

	// 刷新提问问答
	public static final String REFRESH_QA = "refresh_qa";

	// 护士端刷新提问问答
	public static final String REFRESH_NURSE_QA = "refresh_nurse_qa";

	//医生端刷新提问问答
	public static final String REFRESH_DOCTOR_QA = "refresh_doctor_qa";

	//刷新订单列表
	public static final String REFRESH_ORDER_LIST = "refresh_order_list";

	//点击图片放大
	public static final String SHOW_IMAGE = "show_image";

	//重新加载H5界面
	public static final String RELOAD_H5 = "reload_h5";

	//用户写日记事件
	public static final String USER_WRITE_DIARY = "user_write_diary";
	//用户设置计划事件
	public static final String TUBEDIARY_PLAN = "tubediary_plan";
	//删除引流管日记
	public static final String TUBEDIARY_DELETE = "tubediary_delete";
	//刷新引流管日记列表
	public static final String REFRESH_TUBEDIARY_LIST = "refresh_tubediary_list";

}
