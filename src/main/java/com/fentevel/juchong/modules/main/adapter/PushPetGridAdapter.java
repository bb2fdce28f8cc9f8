/*
 * Backs a grid of pets for multi-selection. Each cell shows the pet's avatar, plus a check mark
 * when the pet's id is in selectPet. Tapping a cell toggles that id, redraws every cell, then
 * calls the optional SelectPetListener, which can read the result through getSelectPet. Cells are
 * reused through a tag object that caches their three views.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.Pet;

import java.util.ArrayList;
import java.util.List;

public class PushPetGridAdapter extends BaseAdapter {

    List<Pet> pets = new ArrayList<>();
    /**
     * Selected pet ids in tap order. setData does not clear this list, so selections carry over by
     * id and can include ids no longer in pets.
     */
    List<Long> selectPet = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public SelectPetListener getSelectPetListener() {
        return selectPetListener;
    }

    public void setSelectPetListener(SelectPetListener selectPetListener) {
        this.selectPetListener = selectPetListener;
    }

    SelectPetListener selectPetListener;

    /**
     * Returns the live list, not a copy, so callers see later toggles, and any change they make
     * affects the grid.
     */
    public List<Long> getSelectPet() {
        return selectPet;
    }

    public void setData(List<Pet> pets) {
        this.pets = pets;
        notifyDataSetChanged();
    }

    public List<Pet> getPets() {
        return pets;
    }

    /**
     * pets must be non-null, since getCount calls size on it.
     */
    public PushPetGridAdapter(Context context, List<Pet> pets) {
        this.pets = pets;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pets.size();
    }

    @Override
    public Object getItem(int position) {
        return pets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // A cell's first use inflates it and caches its views in the tag. A reused cell takes the
        // cached views and skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_push_pet, null);
            viewTag = new ItemViewTag(convertView.findViewById(R.id.bgView), convertView.findViewById(R.id.iv_select), convertView.findViewById(R.id.iv_head));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.pet_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(pets.get(position).getAvatarUrl()).apply(mRequestOptions).into(viewTag.ivHead);

        // The check mark is set from membership on every call, so a reused cell does not keep
        // another pet's state.
        if (selectPet.contains(pets.get(position).getId())) {
            viewTag.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewTag.ivSelect.setVisibility(View.GONE);
        }
        // The listener is reattached on each getView, so it refers to this cell's current
        // position.
        viewTag.bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPet.contains(pets.get(position).getId())) {
                    // Boxing to Long makes this call remove(Object) on the matching id, rather
                    // than a removal by index.
                    selectPet.remove(Long.valueOf(pets.get(position).getId()));
                } else {
                    selectPet.add(Long.valueOf(pets.get(position).getId()));
                }
                // The grid is redrawn before the listener runs, so the check marks already match
                // the selection it reads.
                notifyDataSetChanged();
                if (selectPetListener != null) {
                    selectPetListener.onSelectChange();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a cell's tap area, check mark and avatar.
     */
    class ItemViewTag {
        protected View bgView;
        protected ImageView ivSelect;
        protected RoundImageView ivHead;

        public ItemViewTag(View bgView, ImageView ivSelect, RoundImageView ivHead) {
            this.bgView = bgView;
            this.ivSelect = ivSelect;
            this.ivHead = ivHead;
        }
    }

    public interface SelectPetListener {
        void onSelectChange();
    }
}
