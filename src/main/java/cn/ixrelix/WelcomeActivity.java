/*
 * Shows the launch screen. onCreate saves the channel meta-data, registers links, may request a
 * splash ad, and plays a two-second intro animation of the logo. When the animation ends, a
 * first-run consent dialog appears or the next step runs at once. The next step sends users with
 * no start state to TubeStateDetailActivity. Otherwise, if the ad image has loaded, it cross-fades
 * to the ad with a skip button and leaves after adDuration, on skip, or through the ad's link on
 * tap. If the image has not loaded, it goes straight to HaoyunbangActivity. The ad request is
 * tagged TAG and cancelled in onStop.
 */
package cn.ixrelix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixrelix.common.net.BaseFeed;
import cn.ixrelix.common.net.ToastErrorHandler;
import cn.ixrelix.common.net.RequestQueueProvider;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.common.ui.view.dialog.BaseDialog;
import cn.ixrelix.common.util.CommonUserUtil;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.commonhyb.ApiPaths;
import cn.ixrelix.commonhyb.util.EventTracker;
import cn.ixrelix.commonhyb.view.HybImageView;
import cn.ixrelix.feed.AdFeed;
import cn.ixrelix.ui.activity.HaoyunbangActivity;
import cn.ixrelix.ui.activity.login.TubeStateDetailActivity;
import cn.ixrelix.ui.activity.other.ProtocolActivity;
import cn.ixrelix.util.AnalyticsUtil;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.MLinkRegistrar;
import cn.ixrelix.util.PrefsUtil;
import cn.ixrelix.util.action.LinkJumpUtil;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. getScreenWidthLevel relies on that when it casts mContext
     * to Activity.
     */
    private Context mContext;

    public static final String TAG = "WelcomeActivity";
    @Bind(R.id.iv_slogan)
    HybImageView iv_slogan;

    @Bind(R.id.iv_ad)
    SimpleDraweeView iv_ad;

    @Bind(R.id.ll_pass)
    LinearLayout ll_pass;

    @Bind(R.id.v_interrupt)
    View v_interrupt;

    @Bind(R.id.iv_advert)
    ImageView ivAdvert;

    /**
     * Time in milliseconds that the ad stays on screen, counted from the start of the cross-fade.
     * A nonzero feed.duration in seconds replaces it, for example 5 becomes 5000.
     */
    private int adDuration = 2000;
    /**
     * Set only when the ad image finishes loading. It is read once, when startSplashAnimation
     * runs, so an image that loads after the intro and dialog is never shown.
     */
    private boolean adLoaded = false;
    /**
     * Shared by the skip button, the ad timer and the ad tap. Whichever checks and sets it first
     * wins, and the others do nothing.
     */
    private boolean isSkipped = false;

    /**
     * Becomes true when the intro animation ends. Ad taps before that are ignored.
     */
    private boolean sloganShown = false;

    @OnClick(R.id.ll_pass)
    public void onViewClick() {
        if (isSkipped) {
            return;
        }

        isSkipped = true;
        goToMainScreen();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sloganShown = false;
        RequestQueueProvider.getQueue(mContext.getApplicationContext());
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // 友盟渠道号获取
        try {
            // ApplicationInfo.metaData is null when the manifest has no meta-data, so the
            // NullPointerException is caught. A missing key stores null as the channel.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                PrefsUtil.putString(mContext, "umeng_channel", msg);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        MLinkRegistrar.registerLinks(getApplicationContext());

        CommonUtil.initialize(getApplicationContext());

        // The ad arrives asynchronously and races the intro animation. Only a load that finishes
        // before startSplashAnimation counts.
        if (PrefsUtil.isAdEnabled(mContext)) {
            requestAd();
        }


        // Three values give keyframes at 0, 0.5 and 1. Over 2000 ms the logo rises 20dp and fades
        // in during the first 1000 ms, then holds still for the remaining 1000 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(ivAdvert, "translationY", CommonUtil.dip2px(mContext, 20.0F), 0, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivAdvert, "alpha", 0f, 1, 1);
        // Only the translate animator has the listener. Both animators share the set's duration,
        // so they end together.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showFirstRunDialog();
            }
        });
        //组合动画
        AnimatorSet aniAllSet = new AnimatorSet();
        aniAllSet.play(translateAnimator).with(alphaAnimator);
        aniAllSet.setDuration(2000);
        aniAllSet.start();

        AnalyticsUtil.trackEvent(this, "app_launch", "view", "", "", "");
    }

    /**
     * An isFirstAPP value of 0, which is also the default when nothing is stored, shows a consent
     * dialog that cannot be cancelled. Agreeing stores 1 and continues, disagreeing opens a second
     * dialog, and the agreement link opens ProtocolActivity. Any other stored value continues
     * straight away.
     */
    private void showFirstRunDialog() {
        Log.i("MLink", "onSloganFadeIn: ");
        sloganShown = true;
        if (PrefsUtil.getInt(mContext, "isFirstAPP", 0) == 0) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_tips_dialog, null);
            TextView agree = (TextView) dialogView.findViewById(R.id.btn_agree);
            TextView disagree = (TextView) dialogView.findViewById(R.id.btn_disagree);
            TextView user_agreement = (TextView) dialogView.findViewById(R.id.user_agreement);
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefsUtil.putInt(mContext, "isFirstAPP", 1);
                    dialog.dismiss();
                    startSplashAnimation();
                }
            });
            disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second dialog is shown before this one is dismissed, so there is always
                    // a dialog on screen.
                    showUserAgreementDialog();
                    dialog.dismiss();
                }
            });

            user_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, ProtocolActivity.class));
                }
            });

            dialog.setContentView(dialogView);
            dialog.show();
        } else {
            startSplashAnimation();
        }
    }

    /**
     * When PrefsUtil.isStart is false, the activity opens TubeStateDetailActivity and finishes,
     * skipping the ad and the main screen. Otherwise the outcome depends on adLoaded.
     */
    private void startSplashAnimation() {
        if (!PrefsUtil.isStart(mContext)) {
            Intent intent = new Intent(this, TubeStateDetailActivity.class);
            intent.putExtra("state_selection_change", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            Log.i("MLink", "!UserPreferenceUtils.isStart(mContext)");
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } else {
            if (adLoaded) {
                Log.i("MLink", "loadImageSuccess");
                // Over 500 ms the logo moves up 20dp and fades out while the ad rises from 20dp
                // below and fades in.
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(ivAdvert, "translationY", 0, 0 - CommonUtil.dip2px(mContext, 20.0F));
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivAdvert, "alpha", 1, 0);
                ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(iv_ad, "translationY", CommonUtil.dip2px(mContext, 20.0F), 0);
                ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(iv_ad, "alpha", 0f, 1);
                // Hides v_interrupt and shows the skip button as soon as the cross-fade starts.
                translateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        v_interrupt.setVisibility(View.GONE);
                        ll_pass.setVisibility(View.VISIBLE);
                    }
                });
                //组合动画
                AnimatorSet aniAllSet = new AnimatorSet();
                aniAllSet.play(translateAnimator).with(alphaAnimator).with(translateAnimator2).with(alphaAnimator2);
                aniAllSet.setDuration(500);
                aniAllSet.start();
                //广告停留
                iv_ad.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSkipped) {
                            return;
                        }
                        isSkipped = true;
                        goToMainScreen();
                        Log.i("MLink", "postDelayed");
                    }
                }, adDuration);

            } else {
                Log.i("MLink", "loadImageFail");
                WelcomeActivity.this.goToMainScreen();
            }
        }
    }


    /**
     * Reuses the tips layout with a different title, text and buttons. Agreeing works the same as
     * in the first dialog. Disagreeing stores 0 and closes the activity, so the consent dialog
     * appears again on the next launch.
     */
    private void showUserAgreementDialog() {
        final BaseDialog dialog = new BaseDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_tips_dialog, null);
        TextView tips_title = (TextView) dialogView.findViewById(R.id.tips_title);
        TextView user_agreement = (TextView) dialogView.findViewById(R.id.user_agreement);
        TextView tips_content = (TextView) dialogView.findViewById(R.id.tips_content);
        TextView tips_view = (TextView) dialogView.findViewById(R.id.tips_view);
        TextView btn_disagree = (TextView) dialogView.findViewById(R.id.btn_disagree);
        TextView btn_agree = (TextView) dialogView.findViewById(R.id.btn_agree);
        TextView content_title = (TextView) dialogView.findViewById(R.id.content_title);
        TextView content_button = (TextView) dialogView.findViewById(R.id.content_button);
        content_title.setVisibility(View.GONE);
        content_button.setText("您可以阅读我们的服务与隐私协议了解详情：");
        tips_title.setText("用户服务提示");
        tips_content.setText(R.string.reminder_two);
        tips_view.setVisibility(View.GONE);
        btn_disagree.setText("不同意并退出");
        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ProtocolActivity.class));
            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsUtil.putInt(mContext, "isFirstAPP", 1);
                dialog.dismiss();
                startSplashAnimation();
            }
        });
        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsUtil.putInt(mContext, "isFirstAPP", 0);
                WelcomeActivity.this.finish();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * The isFinishing check stops a second launch of the main screen once the activity is already
     * finishing. The main screen is started first, then the intent's link data is routed if there
     * is any, otherwise checkYYB runs with empty callbacks.
     */
    private void goToMainScreen() {
        if (isFinishing()) {
            return;
        }


        startActivity(new Intent(this, HaoyunbangActivity.class));

        // MLink跳转
        if (getIntent().getData() != null) {
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(Context context) {
                }
            });
        }

        finish();
    }

    /**
     * Sends the token, the placement type, a screen width bucket and the stored phase. The request
     * is tagged TAG so that onStop can cancel it. On success, the feed is passed to showAd.
     */
    private void requestAd() {
        String url = ApiPaths.buildApiUrl("/other/shanping");
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("type", "user_index");
        params.put("v", String.valueOf(getScreenWidthLevel()));
        params.put("phase", String.valueOf(PrefsUtil.getPhase(mContext)));
        VolleyHttp.postStringWithHolder(AdFeed.class, url, params, TAG, new ToastErrorHandler(mContext.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                showAd((AdFeed)feed);
            }
        });
    }

    /**
     * Sets adLoaded, the duration and the tap handler only after the image has loaded. A failed
     * load leaves the splash with no ad.
     */
    private void showAd(final AdFeed feed) {
        ImageLoader.load(iv_ad, feed.img, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                adLoaded = true;
                if (0 != feed.duration) {
                    adDuration = feed.duration * 1000;
                }

                iv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps until the intro animation has ended.
                        if (!sloganShown) {
                            return;
                        }

                        if (isSkipped) {
                            return;
                        }

                        isSkipped = true;

                        // Opens the ad link with a back stack, records the tap and finishes. This
                        // path bypasses goToMainScreen.
                        String url = feed.url;
                        LinkJumpUtil.dispatchLinkWithBackStack(mContext, url, "", "");
                        AnalyticsUtil.trackLink(mContext, feed.slink, "app_launch");
                        EventTracker.reportEvent(mContext, "splash_ad_click");
                        WelcomeActivity.this.finish();
                    }
                });
            }
        });
    }


    /**
     * Sorts the screen width into buckets: 720 gives 1, 1080 gives 2 and 1440 gives 3. The edges
     * 960 and 1280 fall in the lower bucket.
     */
    private int getScreenWidthLevel() {
        int width = CommonUtil.getScreenWidth((Activity) mContext);
        if (width <= 960) {
            return 1;
        } else if (width <= 1280) {
            return 2;
        }
        return 3;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent stores the new intent, so goToMainScreen's getIntent().getData() later sees
        // the newest link.
        setIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MLinkAPIFactory.createAPI(mContext).router(uri);
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the analytics session tracks the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels requests tagged TAG, meaning the ad request from requestAd.
        VolleyHttp.cancelRequest(mContext.getApplicationContext(), TAG);
    }

    private void placeholder() {

    }
}
