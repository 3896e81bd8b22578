package cn.ixrelix.ui.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import chatdao.ChatLetterList;

import cn.ixrelix.R;
import cn.ixrelix.common.ui.widget.eventbus.HaoEvent;
import cn.ixrelix.common.util.ImageLoader;
import cn.ixrelix.util.CommonUtil;
import cn.ixrelix.util.PrefsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ChatLetterAdapter extends BaseQuickAdapter<ChatLetterList,BaseViewHolder> {

    private String userId;

    public ChatLetterAdapter() {
        super(R.layout.my_letter_item,new ArrayList<ChatLetterList>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatLetterList item) {
        // The user id is read again on every bind, so a change in the stored id shows up on the
        // next bind.
        userId = PrefsUtil.getString(mContext, "user_id", "");
        helper.setGone(R.id.cb_letter_item, item.isShow);
        helper.setChecked(R.id.cb_letter_item, item.isChecked);
        // The listener writes the box state back into the item, so the check line above restores
        // it when the row is bound again.
        helper.setOnCheckedChangeListener(R.id.cb_letter_item, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
                updateSelectAllState();
            }
        });

        // When the current user sent the last letter, the row shows the other party, the receiver.
        if (TextUtils.equals(item.getSender_id(),userId)) {
            helper.setText(R.id.letter_name,item.getReceiver_name());
            if(!TextUtils.isEmpty(item.getReceiver_img())){
                ImageLoader.loadAvatar(((SimpleDraweeView) helper.getView(R.id.letter_avatar)),item.getReceiver_img());
            }
        }else {
            helper.setText(R.id.letter_name,item.getSender_name());
            if(!TextUtils.isEmpty(item.getSender_img())){
                ImageLoader.loadAvatar(((SimpleDraweeView) helper.getView(R.id.letter_avatar)),item.getSender_img());
            }
        }
        // The unread count is boxed, so it is checked for null before unboxing. Zero is treated
        // like null.
        if(item.getUnread_num() != null && item.getUnread_num() > 0){//有未读消息
            helper.setGone(R.id.red_diot,true);
            helper.setText(R.id.red_diot,item.getUnread_num().toString());
        }else {
            helper.setGone(R.id.red_diot,false);
        }

        if(!TextUtils.isEmpty(item.getLast_reply_content())){//对话内容
            helper.setText(R.id.letter_context,item.getLast_reply_content());
        }

        // A bad time or type string lands in the catch below. Then the row keeps the text set
        // above, and for a bad time the type label is skipped too.
        try {
            helper.setText(R.id.letter_sixin_time,CommonUtil.formatMessageTime(Long.parseLong(item.getLast_reply_time())));
            if(!TextUtils.isEmpty(item.getLast_reply_type())) {
                // Only types 0, 1 and 2 change the text. Any other number keeps the last reply
                // content set above.
                switch (Integer.parseInt(item.getLast_reply_type())) {
                    case 0:  //字符串
                        helper.setText(R.id.letter_context, item.getLast_reply_content());
                        break;
                    case 1:  //图片
                        helper.setText(R.id.letter_context, "[图片]");
                        break;
                    case 2:  //语音
                        helper.setText(R.id.letter_context, "[语音]");
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Posts "letter_change_check" when no letter or every letter is checked
    private void updateSelectAllState(){
        // An empty list posts nothing. A partial selection posts nothing either.
        if (CommonUtil.isNotEmpty(getData())){
            int checkNum = 0;
            for (ChatLetterList friend : getData()){
                if (friend.isChecked == true){
                    checkNum = checkNum +1;
                }
            }

            if (checkNum == 0){ //全部未选中
                EventBus.getDefault().post(new HaoEvent("letter_change_check",false));
            }else if (checkNum == getData().size()){ //全部选中
                EventBus.getDefault().post(new HaoEvent("letter_change_check",true));
            }
        }
    }
}
