/*
 * Shows picked images in a RecyclerView and, while fewer than maxCount are picked, appends a
 * placeholder cell that shows an add icon. setItems copies the caller's list and decides whether
 * to add the placeholder, each holder binds one cell, and clicks report the image index, or -1 for
 * the placeholder, to the listener.
 */
package com.solvovan.suanda.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvovan.suanda.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter {
    private Context context;
    private int maxCount;

    private boolean hasAddButton;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * maxCount must be assigned before setItems, because setItems compares the item count against
     * it.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> items, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private int position;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = items.get(position);
            // When hasAddButton is true the placeholder is always the last element, so it is
            // recognised by its position; its empty ImageItem is fetched but never displayed.
            if (hasAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.mipmap.photograph_defeat);
                this.position = -1;
            } else {
                // context is cast to Activity here, so the adapter must be constructed with an
                // Activity rather than an application context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<ImageItem> items) {
        // The caller's list is copied, so later changes to it do not show until setItems is called
        // again.
        this.items = new ArrayList<>(items);
        //未达到最大数量
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());//代表最后加号的那张图片
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getItems() {
        if (hasAddButton) {
            // Drops the placeholder and returns a new list; when there is no placeholder, the
            // adapter's own list itself is returned.
            return new ArrayList<>(items.subList(0, items.size() - 1));
        } else {//说明最后一张都有东西
            return items;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public SelectedPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindPicViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createPicViewHolder, so this cast always succeeds.
        SelectedPicViewHolder selectedPicViewHolder = (SelectedPicViewHolder) holder;
        bindPicViewHolder(selectedPicViewHolder, position);
    }
}
