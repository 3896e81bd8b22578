/*
 * Shows one or more images in a swipeable full-screen pager, one zoomable fragment per image, with
 * an options sheet whose single entry saves the image on screen. The caller passes the images as
 * one comma-separated string plus a start index. handleExtras stores them, and initData builds the
 * fragments and binds them to the pager. currentPosition links pager and dialog: the page listener
 * keeps it in step, so saving acts on the visible page.
 */
package cn.ixrelix.common.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.adapter.UniversalVPAdapter;
import cn.ixrelix.common.ui.fragment.ZoomableImageFragment;
import cn.ixrelix.common.ui.view.dialog.BottomListDialog;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.AppState;
import cn.ixrelix.common.util.interfaceadapter.OnPageChangeListenerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用来查看大图界面（支持缩放）
 */
public class ZoomableImageActivity extends BaseAppCompatActivity {

    //网络地址
    public static final String EXTRA_IMG_URLS = "img_urls";
    //图片的位置
    public static final String EXTRA_IMG_POSITION = "img_position";

    private ViewPager viewPager;
    private TextView positionText;
    private ImageView optionButton;
    private BottomListDialog optionsDialog;
    /**
     * Raw comma-separated URL string from the intent; an empty string gives no pages.
     */
    private String imageUrls = "";
    private int currentPosition = 0;

    private List<String> imageUrlList = new ArrayList<String>();
    /**
     * One fragment per URL, in the same order as imageUrlList, so a pager index also indexes this
     * list.
     */
    private List<ZoomableImageFragment> fragments = new ArrayList<ZoomableImageFragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_larger_image;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTinted() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen is requested before super.onCreate. Once any instance is destroyed this flag
        // becomes true, and later instances skip full screen unless other code resets it.
        if (!AppState.fullScreenDisabled)
            //设置全屏（隐藏状态栏）
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleExtras(Bundle extras) {
        this.imageUrls = extras.getString(EXTRA_IMG_URLS, "");
        this.currentPosition = extras.getInt(EXTRA_IMG_POSITION, 0);
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return TransitionMode.SCALEIN_FADEOUT;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        positionText = (TextView) findViewById(R.id.tv_position);
        optionButton = (ImageView) findViewById(R.id.iv_optionen);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsDialog.show();
            }
        });

        //选项按钮弹出的列表内容
        optionsDialog = new BottomListDialog(this) {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0: //保存图片到手机
                        // Saves the image of the page now shown, since currentPosition follows the
                        // pager.
                        fragments.get(currentPosition).saveImage();
                        break;
                    default:
                        break;
                }
                dismiss();

            }
        };
        optionsDialog.setItems(new String[]{"保存到手机"});
    }

    @Override
    protected void initData() {
        List<String> urls = new ArrayList<String>();
        // Splitting "a.jpg,b.jpg" gives two pages. String.split drops trailing empty pieces, so
        // "a.jpg," gives one page.
        if (!TextUtils.isEmpty(this.imageUrls)) {
            //获取地址
            imageUrlList.addAll(Arrays.asList(this.imageUrls.split(",")));
            //为每个地址创建一个图片页
            for (String filePath : imageUrlList) {
                urls.add(filePath);
                fragments.add(ZoomableImageFragment.newInstance(filePath));
            }
        }

        //为ViewPager绑定适配器
        UniversalVPAdapter.with(this).setFragments(fragments).setTitles(urls).bind(viewPager);

        // A start index at or beyond the page count is ignored, and the pager stays on its first
        // page.
        if (this.currentPosition < fragments.size()) {
            viewPager.setCurrentItem(currentPosition);
        }
        //页码改变的监听器
        viewPager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                //更新页码
                updatePositionText();
            }
        });
        //更新页码
        updatePositionText();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off full screen for later openings of this screen, since onCreate checks this
        // flag.
        AppState.fullScreenDisabled = true;
    }

    private void updatePositionText() {
    }
}
