/*
 * Runs a scripted chat between the user and a guide bot. loadGuideDoctor fetches the opening
 * messages, and sendQuestion posts each user answer with the target it leads to, then appends the
 * reply items. showAction turns a reply's actions into a button bar, a tag list, a phone input or
 * a picker dialog. The handler carries the delayed UI steps: message 2 is a two-minute follow-up
 * check, 123 animates the waiting item, 3 opens the phone input and 6 opens a picker. Placeholder
 * rows of type 112233 (loading) and 123 (waiting) are looked for at the end of the adapter's list
 * before new items land. isSending limits sendQuestion to one post at a time, and the lifecycle
 * methods cancel requests tagged TAG.
 */
package cn.ixrelix.ui.activity.elves;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.chat.widget.inputframe.InputFrame;
import cn.ixrelix.chat.widget.inputframe.InputFrameCallback;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.activity.ZoomableImageActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.interfaceadapter.SimpleTextWatcher;
import cn.ixrelix.common.util.NetworkUtil;
import cn.ixrelix.common.util.KeyboardUtil;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.commonhyb.widget.wheelpicker.HybDatePicker;
import cn.ixrelix.commonhyb.widget.wheelpicker.WheelPickerFactory;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.GuideDoctorItemBean;
import cn.ixrelix.dao.MessageBean;
import cn.ixrelix.feed.GuideDoctorFeed;
import cn.ixrelix.feed.GuideNextFeed;
import cn.ixrelix.ui.activity.home.KepuActivity;
import cn.ixrelix.ui.adapter.GuideDoctorAdapter2;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.JsonUtil;
import cn.ixrelix.view.dialog.ElvesPickerDialog;
import cn.ixrelix.view.layout.HabitTagListView;
import cn.ixrelix.view.recyclerview.GuideItemAnimator;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 问医生
 */
public class GuideDoctorActivity extends BaseTSwipActivity {

    @Bind(R.id.input_frame)
    InputFrame input_frame;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.ll_btn)
    LinearLayout ll_btn;
    @Bind(R.id.tv_commit_question)
    TextView tv_commit_question;
    @Bind(R.id.tv_edit_question)
    TextView tv_edit_question;
    @Bind(R.id.fl_input_phone)
    FrameLayout fl_input_phone;
    @Bind(R.id.et_input_phone)
    EditText et_input_phone;
    @Bind(R.id.btn_confirm_phone)
    Button btn_confirm_phone;
    @Bind(R.id.ll_tags)
    LinearLayout ll_tags;
    @Bind(R.id.lv_habit)
    HabitTagListView lv_habit;
    @Bind(R.id.tv_confirm_tag)
    TextView tv_confirm_tag;

    /**
     * Holds the whole conversation. Several methods read its last item at getItemCount() - 1, so
     * they expect the list to be non-empty when they run.
     */
    private GuideDoctorAdapter2 adapter;

    /**
     * Question text and image string handed to AskDoctorActivity by both button paths. showAction
     * copies them from the previous item in the two-button case, and onActivityResult overwrites
     * them with what that screen returns.
     */
    private String question = "";
    private String imageStr = "";
    /**
     * target is the last target passed to sendQuestion and is reused when a failed message is
     * reloaded. phoneTarget is the target of the latest input action and is sent with the
     * confirmed phone number.
     */
    private int target, phoneTarget;
    /**
     * True from the start of a sendQuestion post until one of its callbacks runs. While it is set,
     * further sendQuestion calls are dropped, and onStop and onRestart leave requests alone.
     */
    private boolean isSending = false;

    /** Set while the first message is loading; onStop cancels that request and onRestart repeats it. */
    private boolean guideLoading = false;
    private static final String TAG = "GuideDoctorActivity";

    /**
     * Handler on the activity's looper whose what code selects a delayed UI step; onDestroy clears
     * all of its pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by showAction 120000 ms after a type 16 or 18 reply. It asks the server
                // for a type 19 item and skips the request once any type 19 item is already in the
                // list.
                case 2:
                    // 两分钟后触发，检测最后一条是否是16或18
                    if (adapter != null && adapter.getItemCount() > 0) {
                        // 已有19则不再请求
                        for (GuideDoctorItemBean bean : adapter.getData()) {
                            if (bean.type == 19) return;
                        }

                        // 最后一条是等待回复时取上一条
                        GuideDoctorItemBean bean = adapter.getItem(adapter.getItemCount() - 1);
                        // A trailing type 123 item is the animated waiting placeholder, so the
                        // real last reply sits one place above it.
                        if (bean != null && bean.type == 123) {
                            bean = adapter.getItem(adapter.getItemCount() - 2);
                        }
                        // The follow-up is fetched only when the latest real item is still of type
                        // 16 or 18.
                        if (bean != null && (bean.type == 16 ||
                                bean.type == 18)) {
                            final String userId = PrefsUtil.getString(GuideDoctorActivity.this, "user_id", "");
                            String url = "https://cloud.example/hybPush/elves/loadingNext?type=19&category=app&userId="
                                    + userId;
                            VolleyHttp.getStringByUrl(GuideNextFeed.class, context.getApplicationContext(), url, TAG,
                                    new ResponseListener() {
                                        @Override
                                        public <T extends BaseFeed> void onSuccess(T baseFeed) {
                                            GuideNextFeed feed = (GuideNextFeed) baseFeed;
                                            if (feed.data != null) {
                                                // The waiting placeholder is removed first so the
                                                // fetched item becomes the last one. showAction then
                                                // starts a new waiting cycle for it, because it is
                                                // type 19.
                                                removeWaitingItem();
                                                adapter.addData(feed.data);

                                                showAction(feed.data, null, 1000);
                                            }
                                        }

                                        @Override
                                        public <T extends BaseFeed> void onFailure(T baseFeed) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }
                                    });
                        }
                    }
                    break;
                case 123:
                    // 等待回复的省略号动画
                    String content = "等待医疗顾问回复...";
                    // dotCount advances once per tick, and its remainder picks the text: 1 gives
                    // one dot, 2 gives two, and 0 keeps the three-dot default. So counts 1, 2, 3,
                    // 4 show one, two, three, then one dot again.
                    dotCount++;
                    if (dotCount % 3 == 1) {
                        content = "等待医疗顾问回复.  ";
                    } else if (dotCount % 3 == 2) {
                        content = "等待医疗顾问回复.. ";
                    }

                    GuideDoctorItemBean item3 = adapter.getItem(adapter.getItemCount() - 1);
                    // The next tick is scheduled only while the last item is still the waiting
                    // placeholder, so the animation ends by itself once anything is appended after
                    // it.
                    if (item3 != null && item3.type == 123) {
                        item3.outputs.content = content;
                        // Passing 123 as a payload asks the adapter for a partial rebind of that
                        // one row instead of a full one.
                        adapter.notifyItemChanged(adapter.getItemCount() - 1, 123);
                        handler.sendEmptyMessageDelayed(123, 1000);
                    }
                    break;
                case 3:
                    // 输入框
                    fl_input_phone.setVisibility(View.VISIBLE);
                    // Enables the confirm button only while the phone field is non-empty; the
                    // length rule is checked later in onViewClick.
                    et_input_phone.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            btn_confirm_phone.setEnabled(s.length() > 0);
                        }
                    });
                    KeyboardUtil.showKeyboard(et_input_phone);
                    scrollToBottom(200);
                    break;
                case 6:
                    // 选择日期或数值
                    final GuideDoctorItemBean.Action action = (GuideDoctorItemBean.Action) msg.obj;
                    if (action != null) {
                        // roller-date opens a date picker; any other roller type opens a numeric
                        // ElvesPickerDialog bounded by the action's min and max.
                        if (TextUtils.equals(action.type, "roller-date")) {
                            final HybDatePicker picker = WheelPickerFactory.createHybDatePicker(GuideDoctorActivity.this, 0, CommonUtil.getCurrentDate());
                            picker.setOnDateSelectedListener(new HybDatePicker.OnDateSelectedListener() {
                                @Override
                                public void onDateSelected(String yearStr, String monthStr, String dayStr) {
                                    String date = yearStr + "-" + monthStr + "-" + dayStr;
                                    if (TextUtils.isEmpty(date)) return;

                                    long now = System.currentTimeMillis();

                                    long target = CommonUtil.parseDate(date);
                                    // Counts whole days since the picked date by dividing the
                                    // millisecond difference down. For example, a date 290 days
                                    // back gives 290 and is rejected with a toast, while 280 or
                                    // fewer is sent with the action's target.
                                    long days = (now - target) / 24 / 3600 / 1000;
                                    if (days > 280) {
                                        showToast("末次月经时间超出范围");
                                        return;
                                    }

                                    sendQuestion(date, "", action.target);
                                }
                            });
                            picker.setTitleText(action.text);
                            picker.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Back on the date picker (first press only, repeat count 0)
                                    // dismisses it and closes the whole screen. Returning false
                                    // still lets the dialog run its default key handling.
                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                            && event.getRepeatCount() == 0) {
                                        if (picker.isShowing()) {
                                            picker.dismiss();
                                            finish();
                                        }
                                    }
                                    return false;
                                }
                            });
                            picker.show();
                        } else {
                            ElvesPickerDialog elvesPickerDialog = new ElvesPickerDialog(GuideDoctorActivity.this,
                                    action.min, action.max, Integer.parseInt(action.select), action.text) {
                                @Override
                                public void onConfirm(String value) {
                                    dismiss();
                                    sendQuestion(value, "", action.target);
                                }

                                @Override
                                public void onCancel() {
                                    dismiss();
                                    // Cancelling the numeric picker closes the activity, just as
                                    // Back does on the date picker.
                                    finish();
                                }
                            };
                            elvesPickerDialog.show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_doctor;
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        setTitle("问医生");

        // 输入框
        input_frame.bindActivity(this).bindContent(ll_content).bindEditText(et_input_phone)
                .onKeyboardShow(new InputFrameCallback.KeyboardShowListener() {
                    @Override
                    public void happened() {
                        scrollToBottom(200);
                    }
                }).build();

        // 选择习惯
        lv_habit.setOnTagSelectedChangeListener(new HabitTagListView.OnTagSelectedChangeListener() {
            @Override
            public void onTagSelectedChange(String getTargetString) {
                // The confirm button's style follows the selection: an empty selection string
                // shows the disabled style and anything else the active one. Taps are still
                // filtered separately in onViewClick.
                if (TextUtils.isEmpty(getTargetString)) {
                    tv_confirm_tag.setTextColor(ContextCompat.getColor(context, R.color.gray_text_new));
                    tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
                } else {
                    tv_confirm_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_confirm_tag.setBackgroundResource(R.drawable.pink2_solid_radius5);
                }
            }
        });

        // 控件的大小不会改变，设置它绘制不会傻傻地调用requestLayout方法
        rv_main.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps rows anchored to the bottom of the list, chat-style, when
        // they do not fill the screen.
        layoutManager.setStackFromEnd(true);
        rv_main.setLayoutManager(layoutManager);

        rv_main.setItemAnimator(new GuideItemAnimator());

        adapter = new GuideDoctorAdapter2();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GuideDoctorItemBean bean = (GuideDoctorItemBean) adapter.getItem(position);
                if (bean != null) {
                    // A user message (itemType 1, as built by sendQuestion) that has images opens
                    // the zoom viewer at the tapped position; a tapped type 20 item opens
                    // FollowUpActivity.
                    if (bean.itemType == 1 &&
                            bean.outputs != null && !TextUtils.isEmpty(bean.outputs.images)) {
                        Intent intent = new Intent(context, ZoomableImageActivity.class);
                        intent.putExtra("img_urls", bean.outputs.images);
                        intent.putExtra("img_position", position);
                        context.startActivity(intent);
                    } else if (bean.type == 20) {
                        Intent intent = new Intent(GuideDoctorActivity.this, FollowUpActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final GuideDoctorItemBean bean = (GuideDoctorItemBean) adapter.getItem(position);
                if (bean == null) return;

                // Reload icon: the failed item is removed, and its text and images are sent again
                // with the last used target. sendQuestion then re-adds the item when its text is
                // non-empty.
                if (view.getId() == R.id.iv_reload && bean.outputs != null) {
                    // 刷新
                    String question = bean.outputs.content;
                    String images = bean.outputs.images;
                    GuideDoctorActivity.this.adapter.remove(position);
                    sendQuestion(question, images, target);
                } else if (bean.type == 16
                        || bean.type == 19
                        || (bean.type == 20
                        && CommonUtil.isNotEmpty(bean.action))) {
                    // 按钮
                    if (view.getId() == R.id.tv_btn_left) {
                        // A positive target continues the script. The pending follow-up check
                        // (message 2) is cancelled, and the target is sent unless a type 17 item
                        // already exists, in which case the tap does nothing more.
                        if (bean.action.get(0).target > 0) {
                            handler.removeMessages(2);

                            boolean isFinish = false;
                            for (Iterator<GuideDoctorItemBean> iterator = GuideDoctorActivity.this.adapter.getData().iterator();
                                 iterator.hasNext(); ) {
                                GuideDoctorItemBean bean1 = iterator.next();
                                if (bean1.type == 17) {
                                    isFinish = true;
                                    break;
                                }
                            }
                            if (!isFinish) {
                                sendQuestion("", "", bean.action.get(0).target);
                            }
                            return;
                        } else {
                            if (bean.type == 20) {
                                Intent intent = new Intent(GuideDoctorActivity.this, FollowUpActivity.class);
                                context.startActivity(intent);
                            } else {
                                // 科普
                                Intent intent = new Intent(GuideDoctorActivity.this, KepuActivity.class);
                                for (GuideDoctorItemBean bean1 : GuideDoctorActivity.this.adapter.getData()) {
                                    if (bean1.type == 4 && bean.outputs != null) {
                                        // The Kepu type extra comes from the first type 4 item: 2
                                        // if its content contains the first keyword, otherwise 1
                                        // if it contains the second, otherwise 0. If there is no
                                        // type 4 item, no extra is added.
                                        int type = bean1.outputs.content.contains("试管") ? 2 :
                                                bean1.outputs.content.contains("怀孕") ? 1 : 0;
                                        intent.putExtra("type", type);
                                        break;
                                    }
                                }
                                context.startActivity(intent);
                            }
                        }
                    } else if (view.getId() == R.id.tv_btn_right && bean.action.size() > 1) {
                        // The right button mirrors the left one using the second action, but
                        // without the type 20 follow-up branch.
                        if (bean.action.get(1).target > 0) {
                            handler.removeMessages(2);

                            boolean isFinish = false;
                            for (Iterator<GuideDoctorItemBean> iterator = GuideDoctorActivity.this.adapter.getData().iterator();
                                 iterator.hasNext(); ) {
                                GuideDoctorItemBean bean1 = iterator.next();
                                if (bean1.type == 17) {
                                    isFinish = true;
                                    break;
                                }
                            }
                            if (!isFinish) {
                                sendQuestion("", "", bean.action.get(1).target);
                            }
                            return;
                        } else {
                            // 科普
                            Intent intent = new Intent(GuideDoctorActivity.this, KepuActivity.class);
                            for (GuideDoctorItemBean bean1 : GuideDoctorActivity.this.adapter.getData()) {
                                if (bean1.type == 4 && bean.outputs != null) {
                                    int type = bean1.outputs.content.contains("试管") ? 2 :
                                            bean1.outputs.content.contains("怀孕") ? 1 : 0;
                                    intent.putExtra("type", type);
                                    break;
                                }
                            }
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        rv_main.setAdapter(adapter);

        // The opening messages are loaded after the adapter is attached, because the success path
        // appends to it.
        loadGuideDoctor();

        AnalyticsUtil.onEvent(context, "elves_guide", "view", "", "", "");
    }

    @OnClick({R.id.tv_commit_question, R.id.tv_edit_question, R.id.btn_confirm_phone, R.id.tv_confirm_tag})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_phone:
                String phone = et_input_phone.getText().toString();
                // Only an exactly 11-character value is accepted; for example, 10 characters shows
                // the toast and keeps the field open.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码~");
                    return;
                }
                KeyboardUtil.hideKeyboard(GuideDoctorActivity.this);
                et_input_phone.setText("");
                fl_input_phone.setVisibility(View.GONE);

                // The keyboard is hidden and the field cleared and hidden before the number is
                // sent with phoneTarget, which showAction stored.
                sendQuestion(phone, "", phoneTarget);

                break;
            case R.id.tv_confirm_tag:
                // An empty selection is ignored, which matches the disabled style set by the tag
                // listener.
                if (!TextUtils.isEmpty(lv_habit.getSelectString())) {
                    sendQuestion(lv_habit.getSelectString(), "", lv_habit.getTarget());
                }
                break;
            case R.id.tv_commit_question:
                // This button has two roles. When its label is the submit-question text, it opens
                // AskDoctorActivity with the stored question. Otherwise it answers the last item's
                // first action by sending that action's text and target.
                if (TextUtils.equals(tv_commit_question.getText().toString(), "提交问题")) {
                    Intent intent = new Intent(this, AskDoctorActivity.class);
                    intent.putExtra("is_guide", true);
                    intent.putExtra("question", question);
                    intent.putExtra("image_str", imageStr);
                    startActivityForResult(intent, REQUEST_CODE_ASK);
                } else {
                    GuideDoctorItemBean bean = adapter.getItem(adapter.getItemCount() - 1);
                    if (bean != null && CommonUtil.isNotEmpty(bean.action)) {
                        sendQuestion(bean.action.get(0).text, "", bean.action.get(0).target);
                    }
                }
                break;
            case R.id.tv_edit_question:
                // The right button always opens AskDoctorActivity; its result comes back through
                // onActivityResult.
                Intent intent = new Intent(this, AskDoctorActivity.class);
                intent.putExtra("is_guide", true);
                intent.putExtra("question", question);
                intent.putExtra("image_str", imageStr);
                startActivityForResult(intent, REQUEST_CODE_ASK);
                break;
        }
    }

    /**
     * 加载首条信息
     */
    private void loadGuideDoctor() {
        // The full-screen loading view appears only for an empty list, so a reload triggered by a
        // notification keeps the existing conversation visible.
        if (adapter.getItemCount() == 0) showLoadingView();
        guideLoading = true;

        // Captured before the request so the callbacks can tell whether a full-screen retry view
        // fits. For example, a failed reload after a follow-up event leaves the list as it is.
        final boolean hadItems = adapter.getItemCount() != 0;
        String userId = PrefsUtil.getString(GuideDoctorActivity.this, "user_id", "");
        String url = "https://cloud.example/hybPush/elves/guideDoctor" + "?category=app&userId=" + userId;
        VolleyHttp.getStringByUrl(GuideDoctorFeed.class, context.getApplicationContext(), url, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                guideLoading = false;
                hideLoadingView();

                GuideDoctorFeed feed = (GuideDoctorFeed) baseFeed;
                if (CommonUtil.isNotEmpty(feed.data)) {
                    // A single opening item gets a loadTime of 1000 ms; longer lists keep the
                    // values they arrived with.
                    if (feed.data.size() == 1) feed.data.get(0).loadTime = 1000;
                    adapter.addData(feed.data);
                    // Actions come from the last item, with the item before it passed as previous
                    // so a two-button action can pick up its question and images.
                    showAction(feed.data.get(feed.data.size() - 1),
                            feed.data.size() > 1 ? feed.data.get(feed.data.size() - 2) : null, 1000);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
                guideLoading = false;
                if (!hadItems) {
                    showLoadingViewWithRetry("出错咯...点击刷新试试？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGuideDoctor();
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                guideLoading = false;
                if (!hadItems) {
                    showNetErrorViewWithRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGuideDoctor();
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送问题
     */
    private void sendQuestion(String content, String imageStr, int target) {
        // At most one post runs at a time; calls made while one is in flight are dropped, not
        // queued.
        if (isSending) return;
        isSending = true;

        // Stored so the reload icon can resend a failed message with the same target.
        this.target = target;

        // 隐藏按钮
        ll_btn.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);

        // 移除等待回复
        removeWaitingItem();

        // 用户输入显示
        final GuideDoctorItemBean item = new GuideDoctorItemBean();
        AuthorBean user = new AuthorBean();
        user.loginname = PrefsUtil.getString(this, "user_name", "");
        user.avatar = PrefsUtil.getString(this, "user_icon", "");
        item.user = user;
        item.itemType = 1;
        final GuideDoctorItemBean.OutPut output = new GuideDoctorItemBean.OutPut();
        output.content = content;
        output.images = imageStr;
        item.outputs = output;
        // Empty content, as sent by a plain button target, posts without a visible user row or
        // loading row.
        if (!TextUtils.isEmpty(content)) {
            adapter.addData(item);

            addLoadingItem();

            scrollToBottom(0);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PrefsUtil.getString(this, "user_id", ""));

        // 保存类型
        int saveType = 1;
        // typeSave is the type of the item the user is answering. With content, the user item and
        // the loading item were just appended, so that item sits at count - 3 (6 items gives index
        // 3). Without content it is the last item. With two or fewer items, typeSave stays 1.
        if (adapter.getItemCount() > 2) {
            GuideDoctorItemBean item3 = !TextUtils.isEmpty(content) ? adapter.getItem(adapter.getItemCount() - 3) :
                    adapter.getItem(adapter.getItemCount() - 1);
            saveType = item3.type;
        }
        params.put("typeSave", String.valueOf(saveType));
        params.put("typeTarget", String.valueOf(target));
        params.put("category", "app");
        // record carries the user's text and images as JSON only when at least one of them is
        // non-empty.
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(imageStr)) {
            params.put("record", JsonUtil.toJson(output));
        }

        VolleyHttp.postString(GuideDoctorFeed.class, getApplicationContext(), "https://cloud.example/hybPush/elves/guideDoctor", params, TAG, new ResponseListener() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                // Removes the trailing loading placeholder before any reply item is appended.
                initViews2();

                final GuideDoctorFeed feed = (GuideDoctorFeed) baseFeed;
                if (CommonUtil.isNotEmpty(feed.data)) {
                    // 先显示一条
                    feed.data.get(0).loadTime = 1000;
                    adapter.addData(feed.data.get(0));
                    showAction(feed.data.get(0), null, feed.data.get(0).loadTime + 1000);

                    // 延时
                    if (feed.data.size() > 1) {
                        // The remaining items follow in 2-second steps. The outer post waits 2000
                        // ms, then item i+1 is posted at i * 2000, so items 1, 2 and 3 land about
                        // 2, 4 and 6 s after the response, each with its own showAction.
                        rv_main.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < feed.data.size() - 1; i++) {
                                    feed.data.get(i + 1).loadTime = 1000;
                                    final int currentIndex = i;
                                    rv_main.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.debug(TAG, "run: " + item.type + ", " + System.currentTimeMillis());
                                            adapter.addData(feed.data.get(currentIndex + 1));
                                            showAction(feed.data.get(currentIndex + 1), null, feed.data.get(currentIndex + 1).loadTime + 1000);
                                        }
                                    }, i * 2000);
                                }
                            }
                        }, 2000);
                    }
                }

                // Cleared right after the delayed items are scheduled, so a new question can be
                // sent while they are still being added.
                isSending = false;
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
                isSending = false;
                initViews2();
                // The user item is flagged for the reload icon, and the row that is now last is
                // redrawn after initViews2 removed the loading placeholder.
                item.needReload = true;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            @Override
            public void onError(VolleyError error) {
                isSending = false;
                initViews2();
                item.needReload = true;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Hides both action areas, rebuilds the one the item asks for after delay ms, then scrolls
     * down. Types 16, 18 and 19 instead schedule the waiting placeholder, plus the two-minute
     * follow-up for 16 and 18. Type 20 and items without actions show nothing. One action picks a
     * button, roller, tag select or phone input by a substring of its type; two actions show both
     * buttons; three or more show the tag list.
     */
    private void showAction(final GuideDoctorItemBean bean, final GuideDoctorItemBean previous, long delay) {
        ll_btn.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);

        if (bean.type == 16) {
            handler.sendEmptyMessageDelayed(2, 120000);
            scheduleWaitingReply();
        } else if (bean.type == 18) {
            // 移除16、19条目中指向17的按钮
            int count = 0;
            // For a type 18 reply, every action targeting 17 is stripped from all type 16 and 19
            // items; i-- rechecks the index that the removal shifted the next action into.
            for (GuideDoctorItemBean bean1 : adapter.getData()) {
                if (bean1.type == 16 ||
                        bean1.type == 19) {
                    count++;

                    // 移除17
                    if (CommonUtil.isNotEmpty(bean1.action)) {
                        for (int i = 0; i < bean1.action.size(); i++) {
                            if (bean1.action.get(i).target == 17) {
                                bean1.action.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            scrollToBottom(0);

            // count is the number of type 16 and 19 items; the follow-up check is scheduled again
            // only while fewer than two exist.
            if (count < 2) handler.sendEmptyMessageDelayed(2, 120000);
            scheduleWaitingReply();
        } else if (bean.type == 19) {
            scheduleWaitingReply();
            scrollToBottom(0);
        } else if (bean.type == 16 ||
                bean.type == 20 || !CommonUtil.isNotEmpty(bean.action)) {
            // 无需显示操作
        } else if (bean.action.size() == 1) {
            // 一个按钮或者选择框或者输入框
            if (bean.action.get(0).type.contains("button")) {
                ll_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_btn.setVisibility(View.VISIBLE);
                        // The button slides up from one screen height below its resting place over
                        // 500 ms.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv_commit_question, "translationY", CommonUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                        objectAnimator.setDuration(500);
                        objectAnimator.start();
                    }
                }, delay);
                tv_commit_question.setText(bean.action.get(0).text);
                tv_commit_question.setVisibility(View.VISIBLE);
                tv_edit_question.setVisibility(View.GONE);
            } else if (bean.action.get(0).type.contains("roller")) {
                // The picker goes through handler message 6, so the dialog opens after the same
                // delay as the other controls.
                Message msg = Message.obtain();
                msg.what = 6;
                msg.obj = bean.action.get(0);
                handler.sendMessageDelayed(msg, delay);
            } else if (bean.action.get(0).type.contains("select")) {
                ll_tags.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tags.setVisibility(View.VISIBLE);
                    }
                }, delay);
                tv_confirm_tag.setText("确定(可多选)");
                tv_confirm_tag.setTextColor(ContextCompat.getColor(context, R.color.gray_text_new));
                tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
                // lv_habit is initialised with the action's items and target, and tv_confirm_tag
                // later sends that target. The confirm button starts in the disabled style until
                // the listener sees a selection.
                lv_habit.init(bean.action.get(0).item, bean.action.get(0).target);
            } else if (bean.action.get(0).type.contains("input")) {
                // phoneTarget is kept for btn_confirm_phone, and message 3 opens the input after
                // the delay.
                phoneTarget = bean.action.get(0).target;
                handler.sendEmptyMessageDelayed(3, delay);
            }
        } else if (bean.action.size() == 2) {
            // 两按钮
            ll_btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_btn.setVisibility(View.VISIBLE);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tv_commit_question, "translationY", CommonUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                    objectAnimator1.setDuration(500);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tv_edit_question, "translationY", CommonUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                    objectAnimator2.setDuration(500);
                    animatorSet.play(objectAnimator1).with(objectAnimator2);
                    animatorSet.start();
                }
            }, delay);
            tv_commit_question.setText(bean.action.get(0).text);
            tv_edit_question.setText(bean.action.get(1).text);
            tv_commit_question.setVisibility(View.VISIBLE);
            tv_edit_question.setVisibility(View.VISIBLE);

            // The previous item's text and images become question and imageStr for
            // AskDoctorActivity. previous is non-null only when the opening load returned more
            // than one item.
            if (previous != null) {
                question = previous.outputs.content;
                imageStr = previous.outputs.images;
            }
        } else {
            // 标签
            ll_tags.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tags.setVisibility(View.VISIBLE);
                }
            }, delay);
            tv_confirm_tag.setText("确定");
            tv_confirm_tag.setTextColor(ContextCompat.getColor(context, R.color.gray_text_new));
            tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
            // With three or more actions, the tag list is initialised from the actions themselves.
            lv_habit.init(bean.action);
        }

        scrollToBottom(0);
    }

    /**
     * Appends a type 112233 placeholder after the user's message; initViews2 removes it when the
     * request answers.
     */
    private void addLoadingItem() {
        GuideDoctorItemBean bean = new GuideDoctorItemBean();
        AuthorBean user = new AuthorBean();
        user.loginname = "小精灵";
        user.avatar = "http://img.example/user/default/header.png";
        bean.user = user;
        bean.itemType = 0;
        GuideDoctorItemBean.OutPut outPut = new GuideDoctorItemBean.OutPut();
        outPut.name = "小精灵";
        outPut.content = "正在加载...";
        bean.outputs = outPut;
        bean.loadTime = 10000;
        bean.type = 112233;
        adapter.addData(bean);
    }

    private void initViews2() {
        // Only a trailing 112233 placeholder is removed. When the device is offline, the whole
        // list is also redrawn.
        int type = adapter.getItem(adapter.getItemCount() - 1).type;
        if (type == 112233) {
            adapter.remove(adapter.getItemCount() - 1);
            if (!NetworkUtil.isConnected(context)) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code matched in onActivityResult for both paths into AskDoctorActivity.
     */
    public static int REQUEST_CODE_ASK = 618;

    /**
     * Counts ticks of the waiting animation. It is never reset, and only its remainder mod 3
     * matters.
     */
    int dotCount = 0;

    /**
     * 显示等待回复
     */
    private void scheduleWaitingReply() {
        // Three seconds after a type 16, 18 or 19 reply, a type 123 waiting item is appended, and
        // message 123 starts its dot animation.
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideDoctorItemBean item = new GuideDoctorItemBean();
                AuthorBean user = new AuthorBean();
                user.loginname = "小精灵";
                user.avatar = "http://img.example/user/default/header.png";
                item.user = user;
                item.itemType = 0;
                GuideDoctorItemBean.OutPut outPut = new GuideDoctorItemBean.OutPut();
                outPut.name = "小精灵";
                outPut.content = "等待医疗顾问回复";
                item.outputs = outPut;
                item.type = 123;
                adapter.addData(item);

                scrollToBottom(0);

                handler.sendEmptyMessage(123);
            }
        }, 3000);
    }

    /**
     * Drops a trailing waiting item along with its pending animation ticks; any other last item is
     * left in place.
     */
    private void removeWaitingItem() {
        GuideDoctorItemBean item = adapter.getItem(adapter.getItemCount() - 1);
        if (item.type == 123) {
            adapter.remove(adapter.getItemCount() - 1);
            handler.removeMessages(123);
        }
    }

    private void scrollToBottom(long delay) {
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The item count is read when the runnable runs, not when it is posted, so rows
                // added in between are included.
                rv_main.scrollToPosition(adapter.getItemCount() - 1);
            }
        }, delay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data is handled, and the returned question is always sent with
        // target 3 as a new user message.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == REQUEST_CODE_ASK) {
            question = data.getStringExtra("question");
            imageStr = data.getStringExtra("image_str");
            sendQuestion(question, imageStr, 3);
        }
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        switch (eventCenter.getEventType()) {
            case "notification_elves":
                MessageBean messageBean = (MessageBean) eventCenter.getData();
                if (messageBean == null) return;
                // A followUp notification reloads the opening messages. Because the list already
                // has items, the loading and error views stay hidden.
                if (TextUtils.equals(messageBean.category, "followUp")) {
                    loadGuideDoctor();
                }
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return input_frame;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // guideLoading is still true only if the opening load had not answered before onStop
        // cancelled it, so that load is started again here.
        if (guideLoading && !isSending) loadGuideDoctor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged with TAG unless a question is in flight, so the callbacks
        // above may not run after stop. A question in flight is left to finish and clear isSending.
        if (!isSending) VolleyHttp.cancelRequest(mContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending follow-up, animation, input and picker messages before cancelling every
        // request tagged TAG.
        handler.removeCallbacksAndMessages(null);
        VolleyHttp.cancelRequest(mContext, TAG);
    }

}
