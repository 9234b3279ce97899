package com.calvevik.maixiaosheng.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvevik.maixiaosheng.R;
import com.calvevik.maixiaosheng.Utils.addhttps;

import java.util.List;

/**
 * 商品详情底部图片：每个链接一张通栏图片
 */
public class DetaRecycleviewAdapter extends RecyclerView.Adapter<DetaRecycleviewAdapter.ViewHolder> {
    private List<String> imagelist;

    public DetaRecycleviewAdapter(List<String> imagelist) {
        this.imagelist = imagelist;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;

        public ViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imageloaderimageview);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ViewGroup.LayoutParams layoutParams = holder.imageview.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.imageview.setAdjustViewBounds(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.imageview).load(addhttps.addhttps(imagelist.get(position))).into(holder.imageview);
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }
}
