/*
 * A horizontal two-level filter bar: on creation it inflates its layout, binds its views and
 * requests tag data through g.a. When the feed arrives, initDialog fills the place names and a
 * name-to-children map, builds one z dialog per level and selects the first place entry. Picking a
 * place runs positionCallBack, which rebuilds the second list from the map with a combined 全部
 * entry first and notifies the CallBack; picking in the second dialog changes only that level.
 * Taps are ignored until a feed has been handled, and the second level cannot be opened before a
 * place is selected.
 */
package cn.ixrelix.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixrelix.R;
import cn.ixrelix.common.net.FeedCallback;
import cn.ixrelix.common.net.VolleyHttp;
import cn.ixrelix.commonhyb.ApiEndpoints;
import cn.ixrelix.dao.DiaryTubeTagMechanismBean;
import cn.ixrelix.dao.DiaryTubeTagPositionBean;
import cn.ixrelix.dao.SelectTitleBean;
import cn.ixrelix.feed.DiaryTubeTagFeed;
import cn.ixrelix.util.ToastUtil2;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.view.dialog.OptionDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTitleViewExperienceTube extends LinearLayout{

    public static final String TAG = "SelectTitleViewExperienceTube";

    private CallBack callBack;

    // 地点选择
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.iv_position)
    ImageView iv_position;
    // 机构选择
    @Bind(R.id.tv_mechanism)
    TextView tv_mechanism;
    @Bind(R.id.iv_mechanism)
    ImageView iv_mechanism;

    private SelectTitleBean<DiaryTubeTagPositionBean> mPosition = new SelectTitleBean<>();
    private SelectTitleBean<DiaryTubeTagMechanismBean> mMechanism = new SelectTitleBean<>();

    /**
     * Maps each place name to its children, plus 全部 to the children of all places together;
     * positionCallBack looks up the current place here. A repeated place name overwrites the
     * earlier entry, while the 全部 list keeps both sets.
     */
    private HashMap<String,List<DiaryTubeTagMechanismBean>> mHashMap = new HashMap<>();

    /**
     * Set true once a feed has been handed to initDialog; onViewClick drops taps until then
     * because the dialogs do not exist yet.
     */
    private boolean initFinish = false;
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() already returns
     * the context passed in, which initView and every later call use.
     */
    private Context mContext = getContext();

    public SelectTitleViewExperienceTube(Context context) {
        super(context);
        initView();
    }

    public SelectTitleViewExperienceTube(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTitleViewExperienceTube(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // 初始化
    public void initView(){
        // Every constructor ends here, so each instance sends a request as soon as it is created;
        // the views are bound before the request starts, so the callback can set their text.
        setOrientation(HORIZONTAL);

        View rootView = inflate(mContext, R.layout.view_select_title_diary_tube,this);
        ButterKnife.bind(this,rootView);

        mPosition.setTitle("地点");
        mMechanism.setTitle("机构");

        getData();
    }

    /**
     * The second level opens only after a place has a selection; otherwise it passes 请先选择地点 to
     * ai.c and opens the place dialog instead. The arrow icons are marked selected while a dialog
     * is open and cleared when a choice is made.
     */
    @OnClick({R.id.ll_position,R.id.ll_mechanism})
    public void onViewClick(View view){
        if (!initFinish)
            return;

        switch (view.getId()){
            case R.id.ll_position:
                mPosition.getDialog().show();
                iv_position.setSelected(true);
                break;
            case R.id.ll_mechanism:
                if (TextUtils.isEmpty(mPosition.getSelect())){
                    ToastUtil2.show(mContext,"请先选择地点");
                    iv_position.setSelected(true);
                    mPosition.getDialog().show();
                } else {
                    mMechanism.getDialog().show();
                    iv_mechanism.setSelected(true);
                }
                break;
        }
    }

    /**
     * Requests goodscategory/tube/tag with no parameters, parsed as DiaryTubeTagFeed and tagged
     * with TAG so cancleVolley can cancel it by that tag. Both a and b pass a feed to initDialog;
     * a null feed in b leaves initFinish false, and c and the VolleyError callback do nothing, so
     * taps stay ignored after a failure.
     */
    private void getData(){
        Class mClass = DiaryTubeTagFeed.class;
        HashMap<String,String> map = new HashMap<>();
        String url = ApiEndpoints.buildAppUrl("goodscategory/tube/tag");

        VolleyHttp.executeCachedRequest(mClass, mContext.getApplicationContext(), url, map, "", true, TAG, new FeedCallback() {
            @Override
            public <T extends cn.ixrelix.common.net.BaseFeed> void onSuccess(T feed) {
                initDialog((DiaryTubeTagFeed) feed);
                initFinish = mPosition.getDialog() != null;
            }

            @Override
            public <T extends cn.ixrelix.common.net.BaseFeed> boolean isHandled(T feed) {
                if (feed!=null){
                    initDialog((DiaryTubeTagFeed) feed);
                    initFinish = mPosition.getDialog() != null;
                } else {
                    initFinish = false;
                }
                return false;
            }

            @Override
            public <T extends cn.ixrelix.common.net.BaseFeed> void onFailure(T feed) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * A feed with null data leaves the view without dialogs. When e.b accepts the data, places A
     * (children x, y) and B (child z) give the list [全部, A, B], beside it the places with a 全部
     * place holding x, y and z, and the map A→[x,y], B→[z], 全部→[x,y,z].
     */
    private void initDialog(DiaryTubeTagFeed feed){

        if (feed.getData()==null)
            return;

        if (CommonUtil.isNotEmpty(feed.getData())){
            mPosition.getList().clear();
            mPosition.getList().add("全部");
            List<DiaryTubeTagMechanismBean> list = new ArrayList<>();
            DiaryTubeTagPositionBean all = new DiaryTubeTagPositionBean();
            all.setName("全部");
            all.setChildren(list);
            mPosition.getDataList().clear();
            mPosition.getDataList().add(all);

            for (DiaryTubeTagPositionBean dtbpb : feed.getData()){
                mPosition.getList().add(dtbpb.getName());
                mPosition.getDataList().add(dtbpb);
                mHashMap.put(dtbpb.getName(),dtbpb.getChildren());
                list.addAll(dtbpb.getChildren());
            }

            mHashMap.put("全部",list);
        }
        // 初始化地点dialog
        mPosition.setDialog(new OptionDialog(mContext,mPosition.getTitle(),mPosition.getList(),true) {
            @Override
            public void onItemSelected(int position) {
                // positionCallBack subtracts 1 from this position, treating it as 1-based.
                positionCallBack(position);
            }

            @Override
            public void onCancel() {
            }
        }.setCancelText("取消"));
        // 初始化机构dialog
        mMechanism.setDialog(new OptionDialog(mContext, mMechanism.getTitle(), mMechanism.getList(), true) {
            @Override
            public void onItemSelected(int position) {
                if (!CommonUtil.isNetworkAvailable(context)){
                    ToastUtil2.show(context,context.getResources().getString(R.string.no_net_connet));
                    return;
                }

                // Subtracts 1 as positionCallBack does, so position 1 selects 全部 at index 0; the
                // name and its index are stored together.
                mMechanism.setSelect(mMechanism.getList().get(position-1));
                mMechanism.setSelectPosition(position-1);
                tv_mechanism.setText(mMechanism.getSelect());
                if (callBack!=null)
                    callBack.onChanged();
                iv_mechanism.setSelected(false);
            }

            @Override
            public void onCancel() {
                // Resets the second level to index 0, the 全部 entry positionCallBack always
                // inserts, rather than to an empty selection.
                mMechanism.setSelect(mMechanism.getList().get(0));
                mMechanism.setSelectPosition(0);
                tv_mechanism.setText(mMechanism.getSelect());
                if (callBack!=null)
                    callBack.onChanged();
                iv_mechanism.setSelected(false);
            }
        }.setCancelText("清除"));

        // Selects the first entry, 全部 when the list was rebuilt above, which fills the second
        // list; if e.h returns false nothing is selected, yet the caller still sets initFinish.
        if (!mPosition.getList().isEmpty())
            positionCallBack(1);
    }

    /**
     * When e.h returns false it only passes the no_net_connet string to ai.a and leaves both
     * levels unchanged.
     */
    private void positionCallBack(int position){
        if (!CommonUtil.isNetworkAvailable(mContext)){
            ToastUtil2.show(mContext,mContext.getResources().getString(R.string.no_net_connet));
            return;
        }

        mPosition.setSelect(mPosition.getList().get(position-1));
        mPosition.setSelectPosition(position-1);
        tv_position.setText(mPosition.getSelect());
        iv_position.setSelected(false);

        // The combined entry's id is every child id followed by a comma: children with ids 3 and 7
        // give 3,7, and no children give an empty string.
        String ids = "";

        // Both lists are cleared and refilled in place rather than replaced, because the mechanism
        // dialog was built with the list from getList; text and data lists stay index-aligned,
        // with 全部 at index 0 of each.
        mMechanism.getList().clear();
        mMechanism.getDataList().clear();
        mMechanism.getDataList().addAll(mHashMap.get(mPosition.getSelect()));
        for (DiaryTubeTagMechanismBean dtmb : mHashMap.get(mPosition.getSelect())){
            mMechanism.getList().add(dtmb.getName());
            ids+=dtmb.getId()+",";
        }
        DiaryTubeTagMechanismBean dtmb = new DiaryTubeTagMechanismBean();
        dtmb.setName("全部");
        dtmb.setId(ids);
        mMechanism.getDataList().add(0,dtmb);
        mMechanism.getList().add(0,dtmb.getName());
        mMechanism.setSelectPosition(0);
        mMechanism.setSelect(mMechanism.getList().get(0));
        tv_mechanism.setText(mMechanism.getSelect());
        mMechanism.getDialog().notifyDataSetChanged();
        // setCallBack also fires once itself, so a listener added after the data arrived still
        // gets an initial event.
        if (callBack!=null)
            callBack.onChanged();
    }

    /**
     * Empty or null titles keep the defaults 地点 and 机构. The dialogs receive the titles when
     * initDialog runs, so later calls reach only the labels, through clearSelect.
     */
    public void setTitle(String title1,String title2){
        if (!TextUtils.isEmpty(title1))
            mPosition.setTitle(title1);
        if (!TextUtils.isEmpty(title2))
            mMechanism.setTitle(title2);
    }

    /**
     * The second list is left as it was; with the place selection now empty, onViewClick again
     * forces a place choice first.
     */
    public void clearSelect(){
        mPosition.setSelect("");
        tv_position.setText(mPosition.getTitle());
        mMechanism.setSelect("");
        tv_mechanism.setText(mMechanism.getTitle());
    }

    /**
     * Notifies the new listener at once so it can read the current selection; a null argument just
     * removes the listener.
     */
    public void setCallBack(CallBack callBack){
        this.callBack = callBack;

        if (this.callBack!=null)
            callBack.onChanged();
    }

    public DiaryTubeTagPositionBean getPosition(){
        return mPosition.getSelectData();
    }
    public DiaryTubeTagMechanismBean getMechanism(){
        return mMechanism.getSelectData();
    }

    public interface CallBack{
        void onChanged();
    }

    /**
     * Passes TAG, the tag getData uses, to g.b; a response that is not cancelled still runs
     * initDialog on this view.
     */
    public void cancleVolley(){
        VolleyHttp.cancelRequest(mContext.getApplicationContext(), SelectTitleViewExperienceTube.TAG);
    }
}
