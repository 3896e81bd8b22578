/*
 * Shows one animated tube item per TubeBean in a RecyclerView, using the list, context and
 * fragment given to the constructor. onCreateViewHolder and onBindViewHolder delegate to
 * inflateItemView and bindTubeItem. bindTubeItem picks a GIF, a rotation and a shadow image from
 * the bean's plash value. Tapping either the GIF or the shadow opens TubeTakeActivity with the
 * bean attached.
 */
package cn.ixrelix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixrelix.R;
import cn.ixrelix.dao.TubeBean;
import cn.ixrelix.ui.activity.home.TubeTakeActivity;
import cn.ixrelix.ui.fragment.home.TestTubeFragment;
import cn.ixrelix.util.anim.ViewAnimUtil;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TubeAdapter extends RecyclerView.Adapter<TubeAdapter.TubeViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so the adapter shares that list
     * object with the caller. Changes to it appear on screen only after a notify call.
     */
    private ArrayList<TubeBean> beans = new ArrayList<>();

    private Context context;
    private TestTubeFragment fragment;

    public TubeAdapter(Context context, ArrayList<TubeBean> beans, TestTubeFragment fragment) {
        this.context = context;
        this.beans = beans;
        this.fragment = fragment;
    }

    @Override
    public TubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TubeViewHolder holder, int position) {
        bindTubeItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * item视图加载
     */
    public TubeViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tube_item, parent, false);
        return new TubeViewHolder(itemView);
    }

    /**
     * 加载数据
     */
    public void bindTubeItem(TubeViewHolder holder, int position) {
        final TubeBean bean = beans.get(position);
        // Holders are reused, so the shadow is hidden and the animation and color filter are
        // cleared before this row's state is applied.
        holder.shadowView.setVisibility(View.GONE);

        //处理不同plash接口
        GifDrawable gifDrawable = null;
        // Cases 1 and 2, and any value not listed, keep this default shadow.
        int shadowRes = R.drawable.shadow_jiangdiao;
        holder.gifView.clearAnimation();
        holder.gifView.clearColorFilter();

        try {
            // Values 1 to 5 each pick a GIF. Every case except 4 passes angle 0, so a reused view
            // loses any earlier rotation, while case 4 passes -45. Any other value, or an
            // IOException while loading, leaves gifDrawable null, so no new drawable is set below.
            switch (bean.plash) {
                case 1:
                    ViewAnimUtil.rotate(holder.gifView, null, 0, 0L);
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.gif_pre_zb);
                    break;
                case 2:
                    ViewAnimUtil.rotate(holder.gifView, null, 0, 0L);
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.tube_gif_jiangdiao);
                    break;
                case 3:
                    ViewAnimUtil.rotate(holder.gifView, null, 0, 0L);
                    shadowRes = R.drawable.shadow_cupai;
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.tube_gif_chupai);
                    break;
                case 4:
                    shadowRes = R.drawable.shadow_quluan;
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.tube_gif_quluan);
                    ViewAnimUtil.rotate(holder.gifView, null, -45, 0L);
                    break;
                case 5:
                    ViewAnimUtil.rotate(holder.gifView, null, 0, 0L);
                    shadowRes = R.drawable.shadow_yizhi;
                    gifDrawable = new GifDrawable(context.getResources(), R.drawable.tube_gif_yizhi);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //阴影
        if (!bean.isPlase) {
            holder.shadowView.setVisibility(View.VISIBLE);
            holder.shadowView.setImageResource(shadowRes);
        }

        //动画
        if (gifDrawable != null) {
            // A loop count of 1 makes the GIF play through once.
            gifDrawable.start();
            gifDrawable.setLoopCount(1);
            holder.gifView.setImageDrawable(gifDrawable);
        }

        //监听
        holder.gifView.setOnClickListener(v -> startTubeTakeFromGif(bean, position, v));
        holder.shadowView.setOnClickListener(v -> startTubeTakeFromShadow(bean, position, v));
    }

    private void startTubeTakeFromGif(TubeBean bean, int position, View view) {
        Intent intent = new Intent(context, TubeTakeActivity.class);
        intent.putExtra("tube_info", bean);
        // bean was the element at position when bound, so unless the list has changed since, this
        // copies the bean's own plashContent into prePlash on the same object that was put in the
        // intent.
        bean.prePlash = beans.get(position).plashContent;
        context.startActivity(intent);
    }

    private void startTubeTakeFromShadow(TubeBean bean, int position, View view) {
        Intent intent = new Intent(context, TubeTakeActivity.class);
        intent.putExtra("tube_info", bean);
        bean.prePlash = beans.get(position).plashContent;
        context.startActivity(intent);
    }

    /**
     * Looks up the GIF and shadow views once per inflated item and keeps them for every later
     * bind.
     */
    public static class TubeViewHolder extends RecyclerView.ViewHolder {

        public final GifImageView gifView;
        public final ImageView shadowView;

        public TubeViewHolder(View view) {
            super(view);
            gifView = (GifImageView) view.findViewById(R.id.tube_gif);
            shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
        }
    }
}
