/*
 * Shows one course's detail screen and drives joining the course, punching in, sharing and
 * deleting, each through an HTTP POST with the access token. handleExtras supplies the course id
 * and name. initData builds the punch-user grid, the horizontal lesson strip and the share dialog,
 * then calls loadCourseDetail, whose result showCourseDetail stores in courseDetail and spreads
 * over the views. Tapping a lesson stores currentIndex and classId, and loadClassDetail then swaps
 * in that lesson's description, action label and punch users, keeping the lesson in classDetail.
 * The action label's tap branches on courseDetail's status and the chosen lesson. A status-1 punch
 * sets reloadOnResume, so the course is fetched again when the screen returns.
 */
package cn.ixrelix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseTSwipActivity;
import cn.ixrelix.common.ui.view.dialog.ButtonDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.CollectionUtil;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.AppConfig;
import cn.ixrelix.commonhyb.view.HybImageView;
import cn.ixrelix.commonhyb.view.dialog.ShareDialog;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.CourseDetailBean;
import cn.ixrelix.dao.LearnCourseBean;
import cn.ixrelix.feed.ClassDetailFeed;
import cn.ixrelix.feed.CourseDetailFeed;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseDetailActivity extends BaseTSwipActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    public static final String TAG = "CourseDetailActivity";

    @Bind(R.id.fl_content)
    FrameLayout fl_content;

    @Bind(R.id.ll_punch)
    LinearLayout ll_punch;

    @Bind(R.id.iv_image)
    SimpleDraweeView iv_image;
    @Bind(R.id.tv_desc)
    TextView tv_desc;

    @Bind(R.id.tv_class_desc)
    TextView tv_class_desc;

    @Bind(R.id.rv_reward)
    RecyclerView rv_reward;
    /**
     * Rows are the punch users plus one blank AuthorBean appended by the loaders, so the final
     * cell is a placeholder frame rather than a person.
     */
    private BaseQuickAdapter<AuthorBean, BaseViewHolder> rewardAdapter;

    @Bind(R.id.rv_class)
    RecyclerView rv_class;
    /**
     * One row per lesson in the course's class list. Its convert code reads courseDetail and
     * currentIndex, so both must be updated before the adapter is redrawn.
     */
    private BaseQuickAdapter<LearnCourseBean, BaseViewHolder> classAdapter;

    @Bind(R.id.tv_current)
    TextView tv_current;

    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_NAME = "course_name";

    /**
     * Neither field is ever null, because handleExtras falls back to empty strings.
     */
    private String courseId;
    private String courseName;

    private ShareDialog shareDialog;
    /**
     * Both stay empty until the course loads. createShareAction fills an empty title with the app
     * name and an empty URL with a fixed fallback, so sharing early still builds a link.
     */
    private String shareTitle = "";
    private String shareUrl = "";

    private ButtonDialog deleteDialog; // 删除课程弹框

    private CourseDetailBean courseDetail; // 课程信息
    /**
     * Holds the lesson's own getIndex value, not its adapter position. It is set to the course's
     * progress index on each load and to the tapped lesson's index on a tap.
     */
    private int currentIndex = 0; // 当前选择课时index

    /**
     * Set only when a status-1 punch page is opened; onResume consumes it once.
     */
    private boolean reloadOnResume = false; // 重新加载课程信息
    /**
     * Stays null until a lesson is tapped and its request succeeds. onViewClick treats null as "no
     * earlier lesson chosen".
     */
    private LearnCourseBean classDetail; // 当前选择课时信息

    @Override
    protected void initData() {
        // An empty name leaves the default title; showCourseDetail later replaces it with the
        // server's title when that is non-empty.
        if (!TextUtils.isEmpty(courseName)) {
            setTitle(courseName);
        }
        showShareButton();

        rewardAdapter = new BaseQuickAdapter<AuthorBean, BaseViewHolder>(R.layout.item_reward_user, new ArrayList<AuthorBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, AuthorBean item) {
                HybImageView iv_main = helper.getView(R.id.iv_main);
                int pos = helper.getLayoutPosition();
                // The last position is the appended blank entry, so it gets the frame drawable.
                // For example, three users make four rows, and only position 3 shows the frame.
                if (pos == rewardAdapter.getData().size() - 1) {
                    iv_main.setImageRes(R.drawable.icon_other_frame_circular);
                } else {
                    if (item.avatar != null) {
                        ImageLoader.loadAvatar(iv_main, item.avatar);
                    }
                }
            }
        };
        // Seven columns is only the starting span. Each load resets the layout manager with one
        // column per row, which keeps everyone on a single line.
        rv_reward.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), 7));
        rv_reward.setAdapter(rewardAdapter);

        rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, UserPunchActivity.class);
                // The class id is only added when one is known or the progress class exists.
                // With no class selected yet, it falls back to the progress class: getIndex() 3
                // maps to position 2, and 0 stays 0.
                if (classId == null && courseDetail != null && courseDetail.getClass_arr() != null) {
                    int index = courseDetail.getIndex();
                    if (index > 0)
                        index -= 1;
                    // The size check skips the fallback when the progress index points past the
                    // list, leaving classId null.
                    if (index < courseDetail.getClass_arr().size())
                        classId = courseDetail.getClass_arr().get(index).get_id();
                }
                // Without a class id, the punch-user screen opens with no class_id extra.
                if (classId != null) {
                    intent.putExtra("class_id", classId);
                }
                context.startActivity(intent);
            }
        });

        classAdapter = new BaseQuickAdapter<LearnCourseBean, BaseViewHolder>(R.layout.item_course_class, new ArrayList<LearnCourseBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, LearnCourseBean item) {
                helper.setText(R.id.tv_class, item.getClass_index());
                // Colouring waits for courseDetail, so before the course loads the strip keeps the
                // item layout's defaults.
                if (courseDetail != null) {
                    // Selection wins over progress. With progress 3 and lesson 2 selected, lesson
                    // 2 is pink, lessons 1 and 3 are light pink, and lesson 4 onward is grey.
                    if (item.getIndex() == currentIndex) {
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_pink100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.white));
                    } else if (item.getIndex() <= courseDetail.getIndex()) {
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_lightpink100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.white));
                    } else if (item.getIndex() > courseDetail.getIndex()) {
                        helper.setBackgroundRes(R.id.tv_class, R.drawable.text_background_round_gray100);
                        helper.setTextColor(R.id.tv_class, ContextCompat.getColor(mContext, R.color.font_light_gray));
                    }
                }

                // 分割线
                if (item.getIndex() == 1) {
                    // Lesson 1 hides its left connector, and the lesson whose index equals the
                    // class count hides its right one, so connectors appear only between
                    // neighbours.
                    helper.getView(R.id.v_left).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.v_left).setVisibility(View.VISIBLE);
                }
                if (courseDetail != null && item.getIndex() == courseDetail.getClass_count()) {
                    helper.getView(R.id.v_right).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.v_right).setVisibility(View.VISIBLE);
                }

                // 分割线显示
                if (courseDetail != null && item.getIndex() < courseDetail.getIndex()) {
                    // Connectors are pink up to the progress lesson. Below progress both halves
                    // are pink; at progress the left is pink and the right grey; beyond progress
                    // both are grey. For example, progress 3 gives lesson 3 a pink left and grey
                    // right.
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                } else if (courseDetail != null && item.getIndex() == courseDetail.getIndex()) {
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink2_trans50));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                } else {
                    helper.getView(R.id.v_left).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                    helper.getView(R.id.v_right).setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_class.setLayoutManager(manager);
        rv_class.setAdapter(classAdapter);

        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LearnCourseBean item = (LearnCourseBean) adapter.getItem(position);
                // A null item, meaning no data at that position, is ignored.
                if (item == null)
                    return;
                // currentIndex must change before the redraw so the tapped lesson is highlighted
                // at once, before its request returns.
                currentIndex = item.getIndex();
                classAdapter.notifyDataSetChanged();
                loadClassDetail(item.get_id());
            }
        });

        // All four constructor flags are false. The delete option is switched on later by
        // showCourseDetail, for status 1 or 2.
        shareDialog = new ShareDialog(context, false, false, false, false) {
            @Override
            public ShareAction createShareAction(boolean includeContent, String platform) {
                if (TextUtils.isEmpty(shareTitle))
                    shareTitle = resources.getString(R.string.app_name);
                if (TextUtils.isEmpty(shareUrl))
                    shareUrl = "https://web.example";

                UMImage img = new UMImage(appContext, AppConfig.LOGO_URL);
                UMWeb web = new UMWeb(shareUrl);
                // The course title is the link title only when content is included; otherwise a
                // fixed title is used. The course title always goes into the description.
                web.setTitle(includeContent ? shareTitle : "示例应用-每日打卡");
                web.setDescription(shareTitle);
                web.setThumb(img);

                // The cast relies on context being this activity.
                ShareAction action = new ShareAction((Activity) context);
                action.withMedia(web);
                return action;
            }
        }.setActionListener(new ShareDialog.ShareOptionListener() {
            @Override
            public void onDelete(int pos) { // 删除
                deleteDialog = new ButtonDialog(context) {
                    @Override
                    public void initWindow() {
                        if (deleteDialog == null)
                            return;
                        deleteCourse();
                    }

                    @Override
                    public void onCancel() {
                        if (deleteDialog == null)
                            return;
                        deleteDialog.dismiss();
                    }
                };
                // The dialog is kept in deleteDialog so that deleteCourse's success callback can
                // dismiss it.
                deleteDialog.setTitle("确定要删除本课程?");
                deleteDialog.setRightText("确定");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
            }

            @Override
            public void onFeatured(int pos) {

            }

            @Override
            public void onFavorite(int pos) {
            }

            @Override
            public void onHomePage(int pos) {

            }
        });

        // The course request starts last, after the adapters and dialog it fills already exist.
        loadCourseDetail();
    }

    /**
     * 加载课程具体信息
     */
    private void loadCourseDetail() {
        // This method shows no progress dialog, yet every callback hides one. That is how the
        // spinner shown by addCourse is cleared after its refresh.
        String url = ApiPaths.buildApiUrl("/topic/user_course_detail", new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        VolleyHttp.postStringWithHolder(CourseDetailFeed.class, url, params, TAG, new ToastErrorHandler(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                hideProgressDialogDelayed();
                CourseDetailFeed feed = (CourseDetailFeed) result;
                // A null feed on success is ignored, and the screen keeps its current content.
                if (feed != null) {
                    showCourseDetail(feed);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                hideProgressDialogDelayed();
                CourseDetailFeed feed = (CourseDetailFeed) result;
                // The server's own message is preferred; a missing or empty msg falls back to a
                // generic failure toast.
                if (feed != null && !TextUtils.isEmpty(feed.msg)) {
                    showToast(feed.msg);
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialogDelayed();
                showToast("请求失败");
            }
        });
    }

    /**
     * 显示课程具体信息
     */
    private void showCourseDetail(CourseDetailFeed feed) {
        // courseDetail is replaced even when data is null. In that case the views keep their old
        // text, but later handlers see no course.
        this.courseDetail = feed.data;
        if (courseDetail == null)
            return;

        // Every reload resets the highlight to the progress lesson, dropping an earlier tap.
        // classDetail and classId are left as they were.
        currentIndex = courseDetail.getIndex();
        if (!TextUtils.isEmpty(courseDetail.getTitle())) {
            setTitle(courseDetail.getTitle());
        }
        if (!TextUtils.isEmpty(courseDetail.getDesc())) {
            tv_desc.setText(courseDetail.getDesc());
        }
        if (!TextUtils.isEmpty(courseDetail.getClass_desc())) {
            tv_class_desc.setText(courseDetail.getClass_desc());
        }
        if (!TextUtils.isEmpty(courseDetail.getCurrent())) {
            tv_current.setText(courseDetail.getCurrent());
        }

        if (!TextUtils.isEmpty(courseDetail.getImage())) {
            // The ratio is set before loading, so the cover is sized 2.13 wide per unit of height
            // while the image arrives.
            iv_image.setAspectRatio(2.13f);
            ImageLoader.loadImage(iv_image, courseDetail.getImage());
        }

        // 打卡用户
        if (!CollectionUtil.isEmpty(courseDetail.getPunch_user())) {
            // The blank entry is added to the feed's own list, and the size including it sets the
            // column count. For example, six users give seven columns in one row.
            courseDetail.getPunch_user().add(new AuthorBean());
            rewardAdapter.setNewData(courseDetail.getPunch_user());
            rv_reward.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), courseDetail.getPunch_user().size()));
            rewardAdapter.notifyDataSetChanged();
            ll_punch.setVisibility(View.VISIBLE);
        } else {
            ll_punch.setVisibility(View.GONE);
        }

        // 删除按钮
        if (courseDetail.getStatus() == 1 || courseDetail.getStatus() == 2) {
            if (shareDialog != null) {
                shareDialog.setDeleteVisible(true);
            }
        }

        if (courseDetail.getClass_arr() != null) {
            classAdapter.setNewData(courseDetail.getClass_arr());
            int index = courseDetail.getIndex(); // 0则选择第一个
            if (index > 0) {
                index -= 1;
            }
            // The progress index counts lessons from 1. Index 5 becomes position 4, and with only
            // three lessons it is clamped to position 2.
            if (index >= courseDetail.getClass_arr().size()) {
                index = courseDetail.getClass_arr().size() - 1;
            }
            rv_class.scrollToPosition(index);
        }

        // 分享
        shareUrl = courseDetail.getClass_url();
        // These values feed createShareAction. A null class URL or title still falls back there,
        // because TextUtils.isEmpty treats null as empty.
        shareTitle = courseDetail.getTitle();

    }

    /**
     * 加载课程课时信息
     */
    private void loadClassDetail(String classId) {
        // Every callback below hides this dialog again.
        showProgressDialog();
        String url = ApiPaths.buildApiUrl("/topic/user_class_detail", new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("class_id", classId);
        // classId is stored before the request, so the punch-user screen gets this lesson even if
        // the request fails.
        this.classId = classId;
        VolleyHttp.postStringWithHolder(ClassDetailFeed.class, url, params, TAG, new ToastErrorHandler(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                hideProgressDialogDelayed();
                ClassDetailFeed feed = (ClassDetailFeed) result;
                if (feed != null) {
                    classDetail = feed.data;
                    if (courseDetail != null && feed.data != null) {
                        // A lesson earlier than progress gets a review label with its number.
                        // Otherwise the label shows the course's current text, except under status
                        // 2 with a lesson ahead of progress, which shows a come-back-tomorrow
                        // message. An empty current text leaves the label unchanged.
                        if (feed.data.getIndex() < courseDetail.getIndex()) {
                            tv_current.setText("温习第" + feed.data.getIndex() + "课");
                        } else {
                            if (!TextUtils.isEmpty(courseDetail.getCurrent()))
                            {
                                if (courseDetail.getStatus() == 2 && feed.data.getIndex() > courseDetail.getIndex()) {
                                    tv_current.setText("明日可继续打卡");
                                } else {
                                    tv_current.setText(courseDetail.getCurrent());
                                }
                            }
                        }
                    }
                    if (feed.data != null && !TextUtils.isEmpty(feed.data.getDesc())) {
                        tv_class_desc.setText(feed.data.getDesc());
                    }
                    // 打卡用户
                    if (!CollectionUtil.isEmpty(feed.punch_user)) {
                        feed.punch_user.add(new AuthorBean());
                        rewardAdapter.setNewData(feed.punch_user);
                        rv_reward.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), feed.punch_user.size()));
                        rewardAdapter.notifyDataSetChanged();
                        ll_punch.setVisibility(View.VISIBLE);
                    } else {
                        ll_punch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                hideProgressDialogDelayed();
                showToast("获取课时信息失败");
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialogDelayed();
                showToast("获取课时信息失败");
            }
        });
    }

    /**
     * 删除课程
     */
    private void deleteCourse() {
        String url = ApiPaths.buildApiUrl("/topic/user_delete_course", new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        VolleyHttp.postStringWithHolder(CourseDetailFeed.class, url, params, TAG, new ToastErrorHandler(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                // The response body is not read. Success closes the dialog, tells other screens
                // through a notify_course event, and finishes this screen.
                showToast("删除课程成功");
                if (deleteDialog != null)
                    deleteDialog.dismiss();

                HaoEvent event = new HaoEvent("notify_course");
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // On failure the dialog stays open, so the user can confirm again or cancel.
                showToast("删除课程失败");
            }

            @Override
            public void onError(VolleyError error) {
                showToast("删除课程失败");
            }
        });
    }

    /**
     * The last lesson id passed to loadClassDetail, or the progress lesson filled in by the
     * punch-user tap. It is null until one of those happens.
     */
    private String classId; // 当前课时id

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn_share:
                shareDialog.show();
                break;
        }
    }


    @OnClick({R.id.tv_current})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current:
                // 先登录
                if (!CommonUserUtil.INSTANCE.isLoggedIn(context)) {
                    showToast("请先登录");
                    return;
                }
                if (courseDetail == null)
                    return;

                // 加入打卡
                if (courseDetail.getStatus() == 0) {
                    // A status-0 course is joined through addCourse; every other status opens a
                    // punch page below.
                    addCourse();
                } else {
                    String url = null;
                    // 选择的课时小于当前课程课时
                    if (classDetail != null && classDetail.getIndex() < courseDetail.getIndex()) {
                        url = classDetail.getUrl();
                    } else {
                        if (courseDetail.getStatus() == 1) {
                            url = courseDetail.getClass_url() + "?punch_flag=1";
                            reloadOnResume = true;
                        } else if (courseDetail.getStatus() == 2 || courseDetail.getStatus() == 3) {
                            if (courseDetail.getStatus() == 2 && classDetail != null && classDetail.getIndex() > courseDetail.getIndex()) {
                                ToastUtil.show(context, "请明天再来打卡哦~");
                                return;
                            }
                            url = courseDetail.getClass_url();
                        } else {
                            url = courseDetail.getClass_url();
                        }
                    }
                    // 课时进入打卡页面
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                    intent.putExtra(BaseH5Activity.EXTRA_PUNCH_FLAG, true);
                    intent.putExtra(BaseH5Activity.EXTRA_COURSE_FLAG, true);
                    // The analytics event below is logged after the page is launched, whichever
                    // URL was chosen.
                    startActivity(intent);
                    // 统计
                    AnalyticsUtil.logEvent(context, "tool_punch",
                            "view", courseDetail.getClass_id(),
                            "course", "", "course_study");
                }
                break;
        }
    }

    /**
     * 添加课程
     */
    private void addCourse() {
        // On success the spinner stays up; the reload started there hides it in its own callbacks.
        showProgressDialog();
        String url = ApiPaths.buildApiUrl("/topic/user_add_course", new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("course_id", courseId);
        VolleyHttp.postStringWithHolder(CourseDetailFeed.class, url, params, TAG, new ToastErrorHandler(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                showToast("添加课程成功");
                loadCourseDetail(); // 刷新当前课程
                // notify_course is posted right after the reload starts, not after it completes.
                HaoEvent event = new HaoEvent("notify_course");
                EventBus.getDefault().post(event);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                hideProgressDialogDelayed();
                showToast("添加课程失败");
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialogDelayed();
                showToast("添加课程失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) { // 课程信息更新
            // The flag is cleared before reloading, so one punch visit triggers exactly one
            // refresh.
            reloadOnResume = false;
            // A reload_h5 event is posted as well only when fromSource equals "activity_h5".
            if ("activity_h5".equals(fromSource)) {
                HaoEvent event = new HaoEvent("reload_h5");
                EventBus.getDefault().post(event);
            }
            loadCourseDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // The two-argument getString returns the default when the key is missing or maps to null,
        // so the request params never carry a null course id.
        courseId = extras.getString(EXTRA_COURSE_ID, "");
        courseName = extras.getString(EXTRA_COURSE_NAME, "");
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands fl_content to the base class as the view its loading state targets.
        return fl_content;
    }
}
