/*
 * Shows one album category as a two-column grid of thumbnails. newInstance packs the title and
 * image list into arguments; onCreate reads them back from saved state or arguments, and
 * onViewCreated builds the grid or shows a no-result state. Tapping a thumbnail opens
 * HotelAlbumDetailActivity at that position with the fragment's whole list.
 */
package com.gartetec.hotel.album;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentHotelAlbumBinding;
import app.databinding.ItemHotelAlbumBinding;
import app.hotel.ImageUrlHelper;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetImageList.ImageBean;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册Fragment
 */
@SaveInstanceNotRequired
public class HotelAlbumFragment extends BaseFragment {
    private static final String EXTRA_TITLE = "extraTitle";

    /**
     * Null when no list was passed; onViewCreated treats that the same as an empty list.
     */
    @Nullable
    private ArrayList<ImageBean> imageList;
    @Nullable
    private String title;
    private FragmentHotelAlbumBinding binding;

    @NonNull
    public static HotelAlbumFragment newInstance(String title, List<ImageBean> imageList) {
        HotelAlbumFragment fragment = new HotelAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", (Serializable) imageList);
        bundle.putString(EXTRA_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; both use the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            imageList = (ArrayList<ImageBean>) savedInstanceState.getSerializable("params");
            title = savedInstanceState.getString(EXTRA_TITLE);
        } else {
            // Arguments are only set by newInstance, so creating the fragment another way leaves
            // getArguments null here.
            imageList = (ArrayList<ImageBean>) getArguments().getSerializable("params");
            title = getArguments().getString(EXTRA_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hotel_album,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for every new view, so images are appended once per view and never
        // duplicated.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // includeEdge is true, so the outer edges of both columns also get the full border
        // padding.
        binding.recyclerView.addItemDecoration(new GridItemDecoration(true, getContext()
                .getResources().getDimensionPixelSize(R.dimen.border_padding)));
        binding.recyclerView.setAdapter(imageGridAdapter);

        // Empty or missing lists switch the stateful layout to its no-result view with an
        // album-specific message.
        if (imageList == null || imageList.size() == 0) {
            binding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
            binding.statefulLayout.getNoResultText().setText(R.string.hotel_album_no_result_tips);
        } else {
            imageGridAdapter.appendImages(imageList);
            binding.statefulLayout.setState(StatefulLayoutState.NORMAL);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", imageList);
        outState.putString(EXTRA_TITLE, title);
    }

    /**
     * Items are added only through appendImages; nothing removes them.
     */
    private static class ImageGridAdapter extends RecyclerView.Adapter {
        @NonNull
        private ArrayList<ImageBean> images = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createItemViewHolder, so the cast to RecyclerViewHolder
            // holds.
            bindItem((RecyclerViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Adds to the existing items instead of replacing them.
         */
        public void appendImages(@NonNull List<ImageBean> imageList) {
            this.images.addAll(imageList);
            notifyDataSetChanged();
        }

        /**
         * 创建视图
         */
        @NonNull
        public RecyclerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemHotelAlbumBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hotel_album, parent, false);
            return new RecyclerViewHolder(binding);
        }

        /**
         * 绑定数据
         */
        public void bindItem(@NonNull RecyclerViewHolder holder, final int position) {
            // Skips binding when the holder wraps some other binding type.
            if (holder.binding instanceof ItemHotelAlbumBinding) {
                ItemHotelAlbumBinding binding = (ItemHotelAlbumBinding) holder.binding;
                ImageBean imageBean = images.get(position);

                // The grid uses a smaller size suffix than the detail viewer for its thumbnails.
                String url = ImageUrlHelper.getWebpUrl(imageBean.imageUrl, "_175x110_00");
                Picasso.with(holder.itemView.getContext())
                        .load(url)
                        .placeholder(R.drawable.ic_hotel_loading_big)
                        .into(binding.imageView);
                //显示备注
                if (imageBean.remark == null || imageBean.remark.trim().length() == 0) {
                    // A remark that is null or only whitespace hides the label, so recycled rows
                    // do not keep an old remark.
                    binding.typeText.setVisibility(View.GONE);
                } else {
                    binding.typeText.setVisibility(View.VISIBLE);
                    binding.typeText.setText(imageBean.remark);
                }
                //设置单击事件
                binding.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        // The final position and the shared images list reach the viewer, so it
                        // opens on the tapped image and can page through the rest.
                        HotelAlbumDetailActivity.startActivity(v.getContext(), position, images);
                    }
                });
            }
        }

        /**
         * 获取绑定数据的 Item 个数
         */
        @Override
        public int getItemCount() {
            // Follows the images list, which only grows through appendImages.
            return images.size();
        }
    }
}
