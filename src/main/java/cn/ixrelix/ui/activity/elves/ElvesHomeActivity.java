/*
 * Shows scrolling bubble comments (danmaku) fetched from a server over a screen of entry points
 * and a tappable animated sprite. initData configures the danmaku view. Its prepared callback
 * starts playback and fetches the list, which is cached in danmakuBeans and fed one item at a time
 * into showDanmaku by a self-rescheduling Handler. A drawing proxy swaps each item's default icon
 * for a downloaded round avatar. On an unfinished guide a five-step overlay runs with the danmaku
 * hidden, and its completion is stored in preferences. onViewClick handles every tap, and the
 * lifecycle methods pause, resume and release the danmaku view and Handler.
 */
package cn.ixrelix.ui.activity.elves;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ObjectListener;
import cn.ixrelix.common.net.ResponseListener;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.activity.BaseAppCompatActivity;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.AppPrefs;
import cn.ixrelix.common.util.BitmapSpan;
import cn.ixrelix.common.util.Logger;
import cn.ixrelix.commonhyb.util.DimenUtil;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.widget.highlight.GuideOverlay;
import cn.ixrelix.commonhyb.widget.highlight.callback.GuideCallbacks;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideOffset;
import cn.ixrelix.commonhyb.widget.highlight.position.GuideShape;
import cn.ixrelix.commonhyb.widget.highlight.option.GuideOptions;
import cn.ixrelix.dao.AuthorBean;
import cn.ixrelix.dao.ElvesDanmakuBean;
import cn.ixrelix.dao.MessageBean;
import cn.ixrelix.feed.ElvesDanmakuFeed;
import cn.ixrelix.feed.TubabyAskHomeTagFeed;
import cn.ixrelix.ui.activity.home.KepuActivity;
import cn.ixrelix.ui.activity.my.FeedbackActivity;
import cn.ixrelix.ui.activity.my.SignInActivity;
import cn.ixrelix.ui.activity.web.BaseH5Activity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.LoginUtil;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.common.util.ToastUtil;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.ixrelix.view.dialog.ElvesDynamicDialog;
import cn.ixrelix.widget.calendar.HyCalendarActivity;
import cn.ixrelix.widget.tubecalendar.TubeCalendarActivity;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ElvesHomeActivity extends BaseAppCompatActivity {
    private static final String TAG = "ElvesHomeActivity";
    /**
     * Preference key for guide progress. Empty means the guide still has to run, and showGuide
     * writes "5" after all five steps. initData clears a stored "4", so that value makes the guide
     * run again.
     */
    private static final String GUIDE_KEY = "elves_guide";
    /**
     * 弹幕管理器
     */
    private DanmakuContext danmakuContext;
    /**
     * Parser handed to prepare. It yields no items, so every danmaku is added live through
     * showDanmaku.
     */
    private BaseDanmakuParser danmakuParser;

    @Bind(R.id.iv_elves_dan)
    ImageView iv_elves_dan;
    /**
     * Set by the generated binder. onDestroy and onBackPressed set it to null after release, which
     * is why the later uses check it first.
     */
    @Bind(R.id.dm_view)
    DanmakuView mDanmakuView;
    @Bind(R.id.rl_elves_msg)
    RelativeLayout rl_elves_msg;
    @Bind(R.id.tv_elves_msg)
    TextView tv_elves_msg;
    /**
     * Its drawable is expected to be a GifDrawable. initData casts it and keeps it stopped until
     * the sprite is tapped.
     */
    @Bind(R.id.giv_elves_tangtang)
    GifImageView giv_elves_tangtang;
    /**
     * Red dot for an unread follow-up. onResume sets it from preferences and onEventComming sets
     * it from a pushed event.
     */
    @Bind(R.id.tv_red_point)
    TextView tv_red_point;

    /**
     * 精灵的gif动画
     */
    private GifDrawable gifDrawable;
    /**
     * 点击精灵后的自言自语内容
     */
    private String[] messages = new String[]{
            "时间就是金钱，我的朋友，抓住每一次造娃的机会~",
            "少喝果汁多吃水果，少吃零食多喝水，少坐多站，少想多看，少说多做，少怀旧多憧憬。",
            "心情不美丽、压力太大的时候不如给自己放个假，出去放松一下~",
            "生活就是没事找点乐子，自我哄着自我开心。",
            "我每天最开心的事情就是能看到你的微笑。",
            "前有阻碍，奋力把它冲开，运用炙热的激情，转动心中的期盼。",
            "让信念坚持下去，梦想就会实现，等你准备好了的时候，宝宝就会来啦！",
            "愿幸运与你同在，一定要对生活与生命有所体会、抱有希望哦~",
            "我能帮你什么忙吗？可以反馈给我哦~",
            "天空有时会阴霾，终究还是会蔚蓝，云朵和我陪你一起潇洒来去啊。"
    };
    /**
     * 缓存获取的弹幕数据
     */
    private List<ElvesDanmakuBean> danmakuBeans = new ArrayList<>();
    /**
     * 用户id
     */
    private String userId;
    /**
     * 总指导的引导步数
     */
    private int guideStep;
    /**
     * 图片引导的帮助类
     */
    private GuideOverlay guideHighlight;
    /**
     * 请求的总指导地址
     */
    private String helpUrl;
    /**
     * 备孕报告地址
     */
    private String reportUrl;

    /**
     * 弹幕绘制前加载弹幕的用户头像
     */
    private BaseCacheStuffer.Proxy danmakuEventListener = new BaseCacheStuffer.Proxy() {
        // Called by the danmaku engine before an item is drawn, possibly from its worker thread.
        // Items built by showDanmaku carry their bean in tag and start with a default icon; this
        // replaces that icon with the sender's avatar when one can be fetched.
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Items without an ElvesDanmakuBean tag, or whose sender is missing, keep the text
            // they were created with.
            if (danmaku.tag == null || !(danmaku.tag instanceof ElvesDanmakuBean)) return;
            final ElvesDanmakuBean elvesDanmakuBean = (ElvesDanmakuBean) danmaku.tag;
            if (elvesDanmakuBean == null || elvesDanmakuBean.elves == null
                    || elvesDanmakuBean.elves.sender == null) return;
            final AuthorBean authorBean = elvesDanmakuBean.elves.sender;
            // With no avatar URL, the default icon set in showDanmaku stays.
            if (TextUtils.isEmpty(authorBean.avatar)) return;
            // Picasso's get() loads synchronously, so the download runs on a new thread for each
            // prepared item and the result is applied later.
            new Thread() {
                @Override
                public void run() {
                    Bitmap avatarBitmap = null;
                    try {
                        // circleTransform crops the image to a centred circle before get() returns
                        // it.
                        avatarBitmap = Picasso.with(ElvesHomeActivity.this).load(authorBean.avatar)
                                .transform(circleTransform).get();
                    } catch (IOException e) {
                        // A failed download leaves avatarBitmap null, so the item keeps its
                        // default icon.
                        e.printStackTrace();
                    }
                    Logger.debug(TAG, "run: " + String.valueOf(avatarBitmap != null));
                    if (avatarBitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(avatarBitmap);
                        // Uses the same 40-unit square bounds as the default icon in showDanmaku,
                        // so swapping the icon does not change the text layout.
                        drawable.setBounds(0, 0, DimenUtil.x40.toPx(context), DimenUtil.x40
                                .toPx(context));
                        //设置弹幕文本信息
                        SpannableStringBuilder spannableStringBuilder = buildDanmakuText(drawable, authorBean.loginname, elvesDanmakuBean
                                .intro);
                        Logger.debug(TAG, "run: " + spannableStringBuilder.toString());
                        // The new text holds the same name and intro with the same colours; only
                        // the drawable in the first span differs.
                        danmaku.text = spannableStringBuilder;
                        if (mDanmakuView != null) {
                            // invalidateDanmaku makes the engine re-measure and redraw this item
                            // with the new text. The null check covers the view being released
                            // while the download ran.
                            mDanmakuView.invalidateDanmaku(danmaku, false);
                        }
                        avatarBitmap = null;
                    }
                }
            }.start();

        }

        // Called when an item's cached drawing is released. The cast assumes text is a
        // SpannableStringBuilder, which holds for every text set by showDanmaku and
        // prepareDrawing.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            /**
             * 弹幕资源释放时,清除它的文本样式
             */
            Logger.debug(TAG, "releaseResource: " + danmaku.text);
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) danmaku.text;
            if (spannableStringBuilder != null) {
                // Clearing the spans drops the references to the avatar drawable and the colour
                // spans.
                spannableStringBuilder.clearSpans();
            }
        }
    };

    //圆形图片
    Transformation circleTransform = new Transformation() {

        // Worked example: a 120x80 source gives min 80, x 20 and y 0. The centre 80x80 square is
        // cut out, and a circle of radius 40 is painted from it through a clamped BitmapShader.
        @Override
        public Bitmap transform(Bitmap source) {
            int min = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - min) / 2;
            int y = (source.getHeight() - min) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, min, min);
            // createBitmap can return the source itself when the crop covers all of it. The source
            // is recycled only when a new bitmap was made, because Picasso expects a transform to
            // recycle the input it replaces.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(min, min, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = min / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square copy is needed only as the shader source, so it is recycled once the
            // circle is drawn.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso folds this key into its cache key, so the circular result is cached apart
            // from the plain image.
            return "circle";
        }
    };

    /**
     * 精灵陪你聊功能显示的弹幕数量的获取的下标
     */
    int danmakuIndex = 0;

    /**
     * Plays the cached list in a loop. Each message with what 709 shows one bean and schedules the
     * next one 1000 to 2999 ms later; with three beans, indices 0, 1, 2, 3 show items 0, 1, 2, 0.
     * An empty list ends the loop because nothing is rescheduled. loadDanmakus and the toggle
     * restart it by sending 709, and removeMessages(709) stops it.
     */
    private Handler danmakuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 709 && !danmakuBeans.isEmpty()) {
                // danmakuIndex keeps growing and the modulo maps it back into range, so after a
                // reload that changes the list size the loop just continues at another position.
                showDanmaku(danmakuBeans.get(danmakuIndex % (danmakuBeans.size())));
                danmakuIndex++;
                danmakuHandler.sendEmptyMessageDelayed(709, new Random().nextInt(2000) + 1000);
            }
        }
    };

    /**
     * Draws each item as a bubble, a white rounded fill with a pink border around the spanned
     * text, and draws no text outline.
     */
    private class DanmakuBubbleDrawer extends SpannedCacheStuffer {
        /**
         * A single Paint serves both the fill and the border; drawBackground sets colour and style
         * again before each pass.
         */
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding is set before super.measure so that the measured bubble size includes it.
            danmaku.padding = DimenUtil.x6.toPx(context);
            super.measure(danmaku, paint, fromWorkerThread);
        }

        /**
         * Left empty so that no outline is drawn around the text.
         */
        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            //内部颜色
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // Inset by 2 px on each side from the measured paintWidth and paintHeight, leaving
            // room for the border stroke.
            RectF rectF = new RectF(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2);
            canvas.drawRoundRect(rectF, DimenUtil.x30.toPx(context), DimenUtil.x30.toPx(context), paint);
            //边框颜色
            paint.setColor(context.getResources().getColor(R.color.pink2));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DimenUtil.x2.toPx(context));
            // Same rectangle and corner radii as the fill, drawn again as a stroke.
            canvas.drawRoundRect(rectF, DimenUtil.x30.toPx(context), DimenUtil.x30.toPx(context), paint);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elves_home;
    }

    @Override
    protected void handleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * iv_elves_dan starts selected to match the loop that prepared() starts; onViewClick flips
     * this state. The guide check comes after prepare, so it decides whether the just-prepared
     * view is shown or hidden.
     */
    @Override
    protected void initData() {
        /**
         * 弹幕的状态
         */
        iv_elves_dan.setSelected(true);
        /**
         * 请求标签数据，获取帮助和报告的地址
         */
        loadTags();
        /**
         * 精灵的gif
         */
        gifDrawable = (GifDrawable) giv_elves_tangtang.getDrawable();
        // The GIF is stopped at once and again after each completed loop, so each tap on the
        // sprite plays it a single time.
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                }
            });
        }
        //弹幕的界面,初始化
        mDanmakuView.enableDanmakuDrawingCache(true);
        // prepared fires after the prepare call below has finished. Only then does playback start
        // and the comment list get requested, so showDanmaku adds items only to a prepared view.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                mDanmakuView.start();
                /**
                 * 加载精灵陪你聊的数据
                 */
                loadDanmakus();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                Logger.debug(TAG, "danmakuShown: " + danmaku.text);
            }

            @Override
            public void drawingFinished() {
                Logger.debug(TAG, "drawingFinished: ");
            }
        });
        // Clicks on items are only logged. Returning true when a latest item exists reports the
        // click as handled.
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakuView) {
                Logger.debug("DFM", "onDanmakuClick: danmakus size:" + danmakuView.size());
                BaseDanmaku danmakuHandlerLatest = danmakuView.last();
                if (danmakuHandlerLatest != null) {
                    Logger.debug("DFM", "onDanmakuClick: text of latest danmaku:" + danmakuHandlerLatest.text);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView danmakuTimer) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakuView) {
                return false;
            }
        });
        //弹幕的数据和样式
        danmakuContext = DanmakuContext.create();
        //滚动弹幕的类型
        int type = 1;
        // Scrolling items (type 1, per the comment above) are limited to two lines. The same type
        // variable is reassigned so that it names each map key.
        Map<Integer, Integer> mEnters = new HashMap<>();
        mEnters.put(type, 2);
        type = 1;
        Map<Integer, Boolean> mOverwriteInsides = new HashMap<>();
        mOverwriteInsides.put(type, true);
        // Overlap prevention is switched on for both type 1 and type 5.
        type = 5;
        mOverwriteInsides.put(type, true);
        // Merging of identical items is off, so repeats from the looped list all appear. The
        // bubble drawer and the avatar proxy are installed together here.
        danmakuContext
                .setDanmakuStyle(2, new float[]{3f}).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.7f).setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmakuBubbleDrawer(), danmakuEventListener)//设置自定义背景
                .setMaximumLines(mEnters)//滚动弹幕的最大行数
                .preventOverlapping(mOverwriteInsides)//防止弹幕重叠
                .setDanmakuMargin(DimenUtil.x16.toPx(context));

        //弹幕数据解析器,返回空的弹幕集合
        danmakuParser = new BaseDanmakuParser() {
            // parse returns an empty collection, so prepare only readies the view and all content
            // comes later from showDanmaku.
            @Override
            protected IDanmakus parse() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        };
        //开始解析给定的弹幕数据
        mDanmakuView.prepare(danmakuParser, danmakuContext);
        /**
         * 引导记录为"4"时重新展示引导;引导未完成时隐藏弹幕并展示精灵的引导
         */
        if (TextUtils.equals(AppPrefs.getString(context, GUIDE_KEY, ""), "4")) {
            AppPrefs.putString(context, GUIDE_KEY, "");
        }
        // With an empty key the danmaku stays hidden, and the guide waits for the sprite's first
        // pre-draw, when the highlighted views have been laid out.
        if (TextUtils.isEmpty(AppPrefs.getString(context, GUIDE_KEY, ""))) {
            mDanmakuView.hide();
            giv_elves_tangtang.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //移除此监听
                    giv_elves_tangtang.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The listener removes itself first, so the guide is created once even though
                    // pre-draw fires on every frame.
                    showGuide();
                    return true;
                }
            });
        } else {
            mDanmakuView.show();
        }
        // userId is read here and later forms the preference key for the unread red dot in
        // onResume.
        userId = PrefsUtil.getString(context, "user_id", "");

        AnalyticsUtil.trackEvent(context, "elves_home", "view", "", "", "");
    }

    /**
     * 请求标签数据，获取帮助和报告的地址
     */
    private void loadTags() {
        // helpUrl and reportUrl stay null until a response with non-empty tags arrives. helpUrl is
        // the link the doctor entry in onViewClick opens.
        VolleyHttp.getObject(TubabyAskHomeTagFeed.class, context,
                "https://xcx.app.example/hsyc/patient/home?from=app",
                TAG, new ObjectListener() {
                    @Override
                    public <T> void onSuccess(T object) {
                        TubabyAskHomeTagFeed feed = (TubabyAskHomeTagFeed) object;
                        // An empty tag list is handled like a failed load even when xcxInfo is
                        // present.
                        if (CommonUtil.isEmpty(feed.tags)) {
                            ToastUtil.showToast(context, "数据是空的哦,请重新尝试一下~");
                            return;
                        }
                        helpUrl = feed.xcxInfo.getHelp();
                        reportUrl = feed.xcxInfo.getReport();
                    }

                    @Override
                    public <T> void onEmpty(T object) {
                        // The cast result is not used; the empty and error callbacks show the same
                        // toast.
                        TubabyAskHomeTagFeed feed = (TubabyAskHomeTagFeed) object;
                        showToast("数据是空的哦,可能是网络的问题请重新尝试一下~", null);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast("数据是空的哦,可能是网络的问题请重新尝试一下~", null);
                    }
                });
    }

    /**
     * 引导界面的显示样式
     */
    public void showGuide() {
        // Builds the five guide steps in this order: strategy, sign-in, tv_elves_baodian, calendar
        // and ll_elves_szgy. Two steps use a position offset and three use a sized highlight
        // shape, and the overlay cannot be cancelled.
        GuideOptions options = new GuideOptions();
        options.setPadding(20);
        GuideShape shape = new GuideShape(DimenUtil.x10.toPx(context));
        shape.setSize(DimenUtil.x128.toPx(context));
        GuideShape shapeHelp = new GuideShape(DimenUtil.x16.toPx(context));
        shapeHelp.setSize(DimenUtil.x256.toPx(context));
        guideHighlight = new GuideOverlay(this)
                .addStep(R.id.ll_elves_strategy, R.layout.help_tips_layout_wrap_content, R.id
                        .id_iv_tip, R.drawable.icon_guide_elves_strategy, new GuideOffset(DimenUtil
                        .x10.toPx(context), DimenUtil.x64.toPx(context)), options)
                .addStep(R.id.ll_elves_sign_in, R.layout.help_tips_layout_wrap_content, R.id.id_iv_tip,
                        R.drawable.icon_guide_elves_sign_in, shape, options)
                .addStep(R.id.tv_elves_baodian, R.layout.help_tips_layout_wrap_content, R.id
                        .id_iv_tip, R.drawable.icon_guide_elves_baodian, shapeHelp, options)
                .addStep(R.id.tv_elves_calendar, R.layout.help_tips_layout_wrap_content, R.id
                        .id_iv_tip, R.drawable.icon_guide_elves_calendar, new GuideOffset(DimenUtil
                        .x20.toPx(context), DimenUtil.x40.toPx(context)), options)
                .addStep(R.id.ll_elves_szgy, R.layout.help_tips_layout_wrap_content, R.id
                        .id_iv_tip, R.drawable.icon_guide_elves_szgy, shape, options)
                .setCancelable(false)
                .enableAnimation()
                .setOnDismissListener(new GuideCallbacks.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        guideHighlight.dismiss();
                        guideStep++;
                        if (guideStep == 5) {
                            AppPrefs.putString(context, GUIDE_KEY, guideStep + "");
                            /**
                             * 设置弹幕为显示
                             */
                            mDanmakuView.show();
                        }
                    }
                });
        guideHighlight.show();
    }

    /**
     * 构建一个弹幕实例，使用默认头像，设置当前时间后向DanmakuView提交
     *
     * @param elvesDanmakuBean
     */
    private void showDanmaku(ElvesDanmakuBean elvesDanmakuBean) {
        // Same validity rule as the filter in loadDanmakus and the check in prepareDrawing.
        if (elvesDanmakuBean == null || elvesDanmakuBean.elves == null
                || elvesDanmakuBean.elves.sender == null) return;
        //创建弹幕模型
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        //将danmakuBean对象绑定到弹幕，可以在加载头像时使用
        danmaku.tag = elvesDanmakuBean;

        // Starts with the bundled default icon so the item can show at once; prepareDrawing later
        // swaps in the avatar using the bean stored in tag.
        Drawable drawable = getResources().getDrawable(R.drawable.default_icon);
        drawable.setBounds(0, 0, DimenUtil.x40.toPx(context), DimenUtil.x40.toPx(context));
        danmaku.text = buildDanmakuText(drawable, elvesDanmakuBean.elves.sender.loginname, elvesDanmakuBean.intro);
        danmaku.padding = DimenUtil.x6.toPx(context);
        danmaku.textSize = DimenUtil.x20.toPx(context);
        danmaku.textColor = context.getResources().getColor(R.color.topic_detail_title);
        if (mDanmakuView != null) {
            // Stamping the view's current time makes the item enter now rather than at a parsed
            // time. If the view was released, the item is dropped.
            danmaku.setTime(mDanmakuView.getCurrentTime());
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * 获取预设的弹幕数据显示,使用缓存的数据
     */
    private void loadDanmakus() {
        // Called from prepared(). On success the cached list is replaced as a whole and the loop
        // is started. Failures and errors do nothing, so no comments play.
        VolleyHttp.getStringByUrl(ElvesDanmakuFeed.class, context,
                "https://cloud.app.example/push/elves?category=barrage",
                TAG, new ResponseListener() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        ElvesDanmakuFeed feed = (ElvesDanmakuFeed) response;
                        if (CommonUtil.isNotEmpty(feed.data)) {
                            //缓存弹幕数据
                            danmakuBeans = new ArrayList<ElvesDanmakuBean>();
                            for (ElvesDanmakuBean elvesDanmakuBean : feed.data) {
                                // Invalid beans are dropped here, so danmakuBeans holds only items
                                // that showDanmaku accepts.
                                if (elvesDanmakuBean != null && elvesDanmakuBean.elves != null
                                        && elvesDanmakuBean.elves.sender != null) {
                                    danmakuBeans.add(elvesDanmakuBean);
                                }
                            }
                            //使用handler实现加载内容
                            Message message = Message.obtain();
                            message.what = 709;
                            message.obj = danmakuBeans;
                            // Starts the Handler loop at once with the new list.
                            danmakuHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    /**
     * 生成弹幕的文本信息，有用户头像
     *
     * @param drawable
     * @param loginName
     * @param intro
     * @return
     */
    @NonNull
    private SpannableStringBuilder buildDanmakuText(Drawable drawable, String loginName, String intro) {
        // Builds the text as avatar, then two spaces and the name in pink, then the intro and a
        // space in the title colour. The six-character placeholder "bitmap" is covered by a
        // BitmapSpan that draws the drawable in its place. Example: loginName "amy" gives "  amy"
        // of length 5, so the name spans 6 to 11 and the intro colour runs from 11 to the end.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("bitmap");
        spannableStringBuilder.setSpan(new BitmapSpan(drawable), 0, 6, SpannableStringBuilder
                .SPAN_INCLUSIVE_EXCLUSIVE);
        String loginNameText = "  " + loginName;
        spannableStringBuilder.append(loginNameText);
        //loginnameSpan的所在位置
        int fromIndex = spannableStringBuilder.toString().indexOf(loginNameText);
        // The placeholder contains no spaces, so indexOf always finds the name at 6, which matches
        // the fixed start used for the intro span.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .pink2)),
                fromIndex, fromIndex + loginNameText.length(), 18);
        spannableStringBuilder.append(intro);
        // The trailing space is included in the intro colour span.
        spannableStringBuilder.append(" ");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .topic_detail_title)),
                6 + loginNameText.length(), spannableStringBuilder.length(), 18);
        return spannableStringBuilder;
    }

    @OnClick({R.id.ll_back, R.id.ll_elves_strategy, R.id.ll_elves_sign_in, R.id.ll_elves_feedback,
            R.id.ll_elves_red_package, R.id.ll_elves_szgy, R.id.tv_elves_baodian, R.id.tv_elves_calendar,
            R.id.iv_elves_gift, R.id.iv_elves_dan, R.id.giv_elves_tangtang,
            R.id.ll_elves_tools, R.id.ll_elves_doctor, R.id.ll_elves_adviser, R.id
            .ll_elves_dynamic})
    public void onViewClick(View view) {
        // Entries that open a screen set intent, which is started after the switch. Entries that
        // act directly leave it null: back, gift, the danmaku toggle, the sprite, the dynamic
        // dialog and the doctor link.
        Intent intent = null;
        switch (view.getId()) {
            //返回上一级
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_elves_strategy:
                intent = new Intent(context, ElvesStrategyActivity.class);

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "strategy");
                break;
            case R.id.ll_elves_sign_in:
                intent = new Intent(context, SignInActivity.class);

                EventTracker.reportEventWithType(context, "elves_tube_tab", "签到");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "signin");
                break;
            case R.id.ll_elves_feedback:
                intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("edit_flag", 1);

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "feedback");
                break;
            case R.id.ll_elves_red_package:
                // Logged-out users get no screen here, but the click is still tracked.
                if (LoginUtil.isLoggedIn(context)) {
                    intent = new Intent(context, RedPackageMapActivity.class);
                }
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "redpacket");
                break;
            case R.id.ll_elves_szgy:
                //跳转h5
                EventTracker.reportEventWithType(context, "elves_tube_tab", "送子观音");
                intent = new Intent(context, BaseH5Activity.class);
                String url = "https://m.app.example/songzimiao?from=app";
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_SKIP_LOGIN, true);

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "szgy");
                break;
            case R.id.tv_elves_baodian:
                intent = new Intent(context, KepuActivity.class);

                EventTracker.reportEventWithType(context, "elves_tube_tab", "备孕宝典");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "treasure");
                break;
            case R.id.tv_elves_calendar:
                // User type 3 opens TubeCalendarActivity; every other type opens
                // HyCalendarActivity.
                if (PrefsUtil.getUserType(this) == 3) {
                    intent = new Intent(context, TubeCalendarActivity.class);
                } else {
                    intent = new Intent(context, HyCalendarActivity.class);
                }

                EventTracker.reportEventWithType(context, "elves_tube_tab", "好孕日历");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "calendar");
                break;
            case R.id.iv_elves_gift:
                break;
            case R.id.iv_elves_dan://弹幕
                // Flips the state that initData set to selected. Selected resumes and shows the
                // view and restarts the Handler loop; unselected pauses and hides it and removes
                // pending 709 messages, so nothing is queued while hidden.
                iv_elves_dan.setSelected(!iv_elves_dan.isSelected());
                if (iv_elves_dan.isSelected()) {
                    //显示并继续
                    mDanmakuView.resume();
                    mDanmakuView.show();
                    //使用handler实现弹幕内容的显示
                    Message message = Message.obtain();
                    message.what = 709;
                    message.obj = danmakuBeans;
                    danmakuHandler.sendMessage(message);
                } else {
                    //暂停并隐藏
                    mDanmakuView.pause();
                    mDanmakuView.hide();
                    danmakuHandler.removeMessages(709);
                }

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "barrage");
                break;
            case R.id.giv_elves_tangtang://精灵
                /**
                 * 播放精灵动画
                 *
                 * 让精灵说话
                 */
                if (gifDrawable != null) {
                    gifDrawable.start();
                }

                // The bubble is filled only when hidden, so taps during its five seconds replay
                // the GIF without changing the message or queuing more hide callbacks.
                if (rl_elves_msg.getVisibility() == View.GONE) {
                    rl_elves_msg.setVisibility(View.VISIBLE);
                    tv_elves_msg.setText(messages[new Random().nextInt(messages.length)]);
                    rl_elves_msg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_elves_msg.setVisibility(View.GONE);
                        }
                    }, 5000);
                }

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "elves");
                break;
            case R.id.ll_elves_tools:
                intent = new Intent(context, PregnantToolsActivity.class);

                EventTracker.reportEventWithType(context, "elves_tube_tab", "备孕工具");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "tool");
                break;
            case R.id.ll_elves_doctor:
                // Logged-out taps return before both the link and the tracking.
                if (!LoginUtil.isLoggedIn(context)) {
                    return;
                }
                LinkJumpUtil.dispatchLinkWithBackStack(context, helpUrl, "", "");

                EventTracker.reportEventWithType(context, "elves_tube_tab", "问医生");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "adviser");
                break;
            case R.id.ll_elves_adviser:
                EventTracker.reportEventWithType(context, "elves_tube_tab", "私人顾问");
                intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://www.sobot.com/chat/h5/index" +
                        ".html?sysNum=YOUR_SOBOT_SYS_NUM");
                intent.putExtra(BaseH5Activity.EXTRA_SKIP_LOGIN, true);

                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "coach");
                break;
            case R.id.ll_elves_dynamic:
                // Opens a dialog rather than an activity, so intent stays null.
                new ElvesDynamicDialog(this).show();

                EventTracker.reportEventWithType(context, "elves_tube_tab", "动态");
                AnalyticsUtil.trackEventWithLabel(context, "elves_home", "click", "", "", "", "dynamic");
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // A pushed notification_elves event whose message category is followUp shows the red dot
        // at once; other events and categories leave it unchanged.
        switch (event.getEventType()) {
            case "notification_elves":
                MessageBean messageBean = (MessageBean) event.getData();
                if (messageBean != null && TextUtils.equals(messageBean.category, "followUp")) {
                    tv_red_point.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pausing is guarded by isPrepared, so a pause before preparation finishes is skipped.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only a prepared view that is paused is resumed.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        /**
         * 是否显示底部红点
         */
        int unread = PrefsUtil.getInt(this, "elves_follow_up_unread" + userId, 0);
        // A stored 1 under the per-user key shows the dot. Any other value, including the default
        // 0, hides it, which also clears a dot set by an event.
        if (unread == 1) {
            tv_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dont forget release!
        if (mDanmakuView != null) {
            // Mirrors onBackPressed: whichever runs first releases the view, and the null check
            // stops a second release.
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // Removing every pending message ends the danmaku loop, so it cannot run after
        // destruction.
        danmakuHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the danmaku view when leaving by back. The Handler keeps running until
        // onDestroy, but showDanmaku adds nothing while the view is null.
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
