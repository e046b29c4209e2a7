/*
 * Adapter for a paged comment list with two row kinds: a header row with the overall score, four
 * aspect scores and a selectable tag cloud, and comment rows with avatar, keyword-highlighted
 * text, up to five thumbnails and details. createItemViewHolder picks a holder by view type, and
 * bindItemViewHolder fills it from getItem. Comment text is measured to decide whether it runs
 * past six lines, and the result is stored in the item's state field, so an expanded or collapsed
 * choice survives rebinding and scrolling. Tapping a tag stores it in selectedLabel and reports
 * its id to the listener given to setStateListener, which must be set before any tap. Tapping a
 * thumbnail opens the album screen with all of that comment's images.
 */
package com.gartetec.hotel.comment;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ItemHotelCommentListBinding;
import app.databinding.ItemHotelCommentListLabelBinding;
import app.hotel.ImageUrlHelper;
import app.servicetype.JsonUtils;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hotel.album.HotelAlbumDetailActivity;
import com.gartetec.hotel.widget.RoundedImageView;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.hotelhandler.GetCommentList;
import com.gartetec.webservice.hotelhandler.GetImageList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelCommentListAdapter extends FreePagerAdapter {
    /**
     * Serves both as the overflow threshold in isContentOverflowing and as the maxLines applied
     * when collapsed.
     */
    private static final int MAX_CONTENT_LINES = 6;  //内容超过 6 行显示...
    /**
     * createItemViewHolder maps this view type to the header row; any view type other than this
     * and BaseItem.TYPE_ITEM throws.
     */
    public static final int VIEW_TYPE_LABEL = 101;
    /**
     * These three values are written into each comment item's state field; binding recomputes any
     * value except STATE_EXPANDED, so an unset value is treated as not yet measured.
     */
    private static final int STATE_NO_OVERFLOW = 289; //文本未超过6行
    private static final int STATE_EXPANDED = 290;  //文本超过6行-展开状态
    private static final int STATE_COLLAPSED = 291;  //文本超过6行-收起状态
    /**
     * Kept across binds so the header re-highlights the chosen tag by labId; while null, the first
     * tag is highlighted.
     */
    private GetCommentList.LabEntity selectedLabel;  //点击标签
    private LabelSelectListener labelSelectListener;  //标签选中回调

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_LABEL) {
            ItemHotelCommentListLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_comment_list_label, parent, false);
            viewHolder = new LabelViewHolder(binding.getRoot());
        } else if (viewType == BaseItem.TYPE_ITEM) {
            ItemHotelCommentListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_comment_list, parent, false);
            viewHolder = new CommentViewHolder(binding.getRoot());
        } else {
            throw new RuntimeException("unknown viewType: " + viewType);
        }
        return viewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // Positions bound as comment rows must hold DPEntity items, and header positions
            // CommentLabelEntity items, or the casts fail.
            final GetCommentList.DPEntity item = (GetCommentList.DPEntity) getItem(position);
            // images is one comma-separated string; a new ImageAdapter is built on every bind, so
            // a recycled grid never shows another comment's pictures.
            if (item.images == null || item.images.isEmpty()) {
                viewHolder.binding.cmtImageGridView.setVisibility(View.GONE);
            } else {
                viewHolder.binding.cmtImageGridView.setVisibility(View.VISIBLE);
                final ImageAdapter adapter = new ImageAdapter();
                adapter.setImageUrls(item.images);
                adapter.setImageTitle(item.date);
                viewHolder.binding.cmtImageGridView.setAdapter(adapter);
            }
            if (!TextUtils.isEmpty(item.userAvatar)) {
                Picasso.with(context)
                        .load(item.userAvatar)
                        .fit()
                        .placeholder(R.drawable.ic_hotel_loading_small)
                        .into(viewHolder.binding.cmtAvatar);
            } else {
                Picasso.with(context)
                        .load(R.drawable.ic_hotel_preview_beds_default)
                        .fit()
                        .placeholder(R.drawable.ic_hotel_preview_beds_default)
                        .into(viewHolder.binding.cmtAvatar);
            }
            // fromHtml(...).toString() drops markup and its spans, so the indices found by
            // highlightKeywords refer to the plain text actually shown.
            SpannableStringBuilder builder = highlightKeywords(Html.fromHtml(item.content).toString(),
                    item.highLightList, item.highLightColor);
            viewHolder.binding.cmtContent.setText(builder);
            // For example, a fresh or collapsed item is re-measured on each bind, while an
            // expanded one stays open when scrolled back into view.
            if (item.state != STATE_EXPANDED) { //展开状态保持不变，其余按文本行数重新计算
                // Must come after setText, because the measurement reads the text from the
                // TextView itself.
                item.state = isContentOverflowing(viewHolder.binding.cmtContent)
                        ? STATE_COLLAPSED : STATE_NO_OVERFLOW;
            }
            // Besides setting maxLines and the button, this installs click listeners tied to this
            // item, replacing those left by a recycled row.
            updateExpandState(item, viewHolder.binding.cmtContent, viewHolder.binding.cmtExpand);
            viewHolder.binding.cmtCommentType.setText(item.rating);
            viewHolder.binding.cmtName.setText(item.userName);
            viewHolder.binding.cmtDate.setText(item.date);
            viewHolder.binding.cmtRoomType.setText(item.roomType);
            viewHolder.binding.cmtTripName.setVisibility(TextUtils.isEmpty(item.tripPurName) ? View.GONE : View.VISIBLE);
            viewHolder.binding.cmtTripName.setText(item.tripPurName);
            viewHolder.binding.cmtFromText.setText(item.dpResourcedes);
        } else if (holder instanceof LabelViewHolder) {
            LabelViewHolder viewHolder = (LabelViewHolder) holder;
            final GetCommentList.CommentLabelEntity item = (GetCommentList.CommentLabelEntity) getItem(position);
            viewHolder.binding.cmtScore.setText(context.getString(R.string.hotel_detail_score, item.score));
            viewHolder.binding.cmtScoreDesc.setText(item.scorems);
            // For example "4.5,4.6,0,4.8" gives four parts and fills all four views; any other
            // count leaves those views untouched, so a recycled row keeps its old text.
            String[] serveScores = item.serveScore.split(",");
            if (serveScores.length == 4) {
                setScoreText(viewHolder.binding.cmtLocateScore, serveScores[0], R.string.hotel_comment_locate_score);
                setScoreText(viewHolder.binding.cmtFacilitiesScore, serveScores[1], R.string.hotel_comment_facilities_score);
                setScoreText(viewHolder.binding.cmtServeScore, serveScores[2], R.string.hotel_comment_serve_score);
                setScoreText(viewHolder.binding.cmtHealthScore, serveScores[3], R.string.hotel_comment_health_score);
            }

            // Captured by the anonymous adapter, provider and click listener below, so they all
            // read this bind's list.
            final List<GetCommentList.LabEntity> labels = item.labelList;
            viewHolder.binding.commentLabelView.setLabelAdapter(new CommentLabelView.LabelAdapter() {
                @Override
                public int getCount() {
                    return labels.size();
                }

                @NonNull
                @Override
                public CharSequence getLabelText(int position) {
                    GetCommentList.LabEntity entity = labels.get(position);
                    // For example labName "Clean" with labNum 12 shows "Clean(12)"; a count of
                    // zero or less shows only the name.
                    return entity.labNum > 0 ? entity.labName + "(" + entity.labNum + ")" : entity.labName;
                }
            });
            viewHolder.binding.commentLabelView.setLabelAttributesListener(new CommentLabelView.LabelAttributesProvider() {
                @NonNull
                @Override
                public CommentLabelView.LabelAttributes getAttributes(int position) {
                    // A new attributes object with the same values is built for every label
                    // position.
                    CommentLabelView.LabelAttributes attributes = new CommentLabelView.LabelAttributes();
                    attributes.paddingLeft = UiUtils.dpToPx(context, 7.0F);
                    attributes.paddingRight = UiUtils.dpToPx(context, 7.0F);
                    attributes.paddingTop = UiUtils.dpToPx(context, 5.0F);
                    attributes.paddingBottom = UiUtils.dpToPx(context, 5.0F);
                    attributes.textColor = ContextCompat.getColor(context, R.color.secondary);
                    attributes.selectedTextColor = ContextCompat.getColor(context, R.color.blue);
                    Resources resources = context.getResources();
                    attributes.textSize = resources.getDimensionPixelSize(R.dimen.text_size_hint);
                    return attributes;
                }
            });

            LinearLayout.LayoutParams attributesParams
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            attributesParams.leftMargin = UiUtils.dpToPx(context, 5.0F);
            viewHolder.binding.commentLabelView.setLabelAttributes(attributesParams);

            LinearLayout.LayoutParams rowAttributesParams
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowAttributesParams.topMargin = UiUtils.dpToPx(context, 5.0F);
            rowAttributesParams.rightMargin = UiUtils.dpToPx(context, 5.0F);
            rowAttributesParams.leftMargin = UiUtils.dpToPx(context, 5.0F);
            viewHolder.binding.commentLabelView.setLabelRowAttributes(rowAttributesParams);

            // If the stored selection's labId is missing from this list, no default position is
            // set at all.
            if (selectedLabel == null) {
                viewHolder.binding.commentLabelView.setDefaultPosition(0);
            } else {
                for (int i = 0; i < labels.size(); i++) {
                    if (TextUtils.equals(selectedLabel.labId, labels.get(i).labId)) {
                        viewHolder.binding.commentLabelView.setDefaultPosition(i);
                        break;
                    }
                }
            }
            viewHolder.binding.commentLabelView.setMaxRow(3);  //最多显示3行
            viewHolder.binding.commentLabelView.refresh();
            viewHolder.binding.commentLabelView.setIsMultiSelect(false);
            viewHolder.binding.commentLabelView.setOnLabelClickListener(new CommentLabelView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View itemView, int position) {
                    // The stored label drives the highlight on the next bind; the listener call
                    // fails if setStateListener was never called.
                    selectedLabel = labels.get(position);
                    labelSelectListener.onLabelSelected(selectedLabel.labId);
                }
            });
        }
    }

    private void setScoreText(TextView cmtScore, String serveScore, int resId) {
        Context context = cmtScore.getContext();
        // The raw string is kept, e.g. "4.60" stays "4.60"; a value parsing to zero or below shows
        // " -" instead.
        String score = (JsonUtils.parseFloat(serveScore) > 0.0F) ? serveScore : " -";
        cmtScore.setText(context.getString(resId, score));
    }

    public void setStateListener(LabelSelectListener stateListener) {
        this.labelSelectListener = stateListener;
    }

    //关键字所在位置添加特定颜色。而非一整句话都是一个标签中同一个颜色
    private SpannableStringBuilder highlightKeywords(String text, List<String> keywords, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // keywords must be non-null; each keyword is searched separately, so spans from different
        // keywords may overlap and both apply.
        for (String keyword : keywords) {
            int length = keyword.length();
            // An empty keyword is skipped because indexOf("") matches at startIndex every time and
            // the loop below would never advance.
            if (length == 0) {
                continue;
            }
            int startIndex = 0;
            int index;
            // For example text "nice room, nice view" with keyword "nice" colours [0,4) and
            // [11,15).
            while ((index = text.indexOf(keyword, startIndex)) != -1) {
                // The colour string is parsed anew for each match.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resuming after the match keeps occurrences of one keyword from overlapping.
                startIndex = index + length;
            }
        }
        return builder;
    }

    /**
     * 文本超过6行则显示...-可展开收起
     */
    private boolean isContentOverflowing(@NonNull TextView cmtContent) {
        DisplayMetrics metrics = SystemUtils.getDisplayMetrics(cmtContent.getContext());
        // Width is computed from the screen less 74dp rather than from the view, so the result
        // does not depend on the TextView having been laid out yet.
        int width = metrics.widthPixels - UiUtils.dpToPx(cmtContent.getContext(), 74.0F);
        TextPaint paint = new TextPaint();
        paint.setTextSize(cmtContent.getTextSize());
        paint.setColor(cmtContent.getCurrentTextColor());
        // Line spacing multiplier 1, no extra spacing and no font padding, giving the plain
        // wrapped line count.
        StaticLayout staticLayout =
                new StaticLayout(cmtContent.getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int lineCount = staticLayout.getLineCount();
        // For example seven wrapped lines return true and the item becomes collapsed; exactly six
        // return false.
        return lineCount > MAX_CONTENT_LINES;
    }

    private void updateExpandState(@NonNull final GetCommentList.DPEntity item,
                                   @NonNull final TextView cmtContent,
                                   @NonNull final TextView cmtExpand) {
        // maxLines is left as is here; the text fits within six lines, so a limit left from a
        // recycled row does not cut it.
        if (item.state == STATE_NO_OVERFLOW) {
            cmtExpand.setVisibility(View.GONE);
        } else if (item.state == STATE_COLLAPSED) {
            // Collapsed shows six lines ending in an ellipsis plus the expand button with the open
            // arrow.
            cmtContent.setMaxLines(MAX_CONTENT_LINES);
            cmtContent.setEllipsize(TextUtils.TruncateAt.END);
            cmtExpand.setVisibility(View.VISIBLE);
            cmtExpand.setText(cmtContent.getContext().getString(R.string.hotel_comment_content_expand));
            Drawable drawable = ContextCompat.getDrawable(cmtContent.getContext(), R.drawable.ic_open_arrow);
            cmtExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            // Expanded lifts the line limit; the ellipsize setting may remain but has no effect
            // without a line cap.
            cmtContent.setMaxLines(Integer.MAX_VALUE);
            cmtExpand.setVisibility(View.VISIBLE);
            cmtExpand.setText(cmtContent.getContext().getString(R.string.hotel_comment_content_close));
            Drawable drawable = ContextCompat.getDrawable(cmtContent.getContext(), R.drawable.ic_close_arrow);
            cmtExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // Both the text and the button toggle; for a non-overflowing item the toggle does nothing.
        cmtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandState(item, cmtContent, cmtExpand);
            }
        });
        cmtExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandState(item, cmtContent, cmtExpand);
            }
        });
    }

    /**
     * 收起和展开在不同状态下进入该方法则更新状态
     */
    private void toggleExpandState(@NonNull GetCommentList.DPEntity item,
                                   @NonNull TextView cmtContent,
                                   @NonNull TextView cmtExpand) {
        // Only the two overflow states flip; STATE_NO_OVERFLOW and any other value fall to default
        // and taps are ignored.
        switch (item.state) {
            case STATE_EXPANDED:
                item.state = STATE_COLLAPSED;
                updateExpandState(item, cmtContent, cmtExpand);
                break;
            case STATE_COLLAPSED:
                item.state = STATE_EXPANDED;
                updateExpandState(item, cmtContent, cmtExpand);
                break;
            default:
                break;
        }
    }

    /**
     * Header row holder; bind returns the binding for the view inflated in createItemViewHolder.
     */
    private static class LabelViewHolder extends RecyclerView.ViewHolder {
        ItemHotelCommentListLabelBinding binding;

        LabelViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    /**
     * Comment row holder; its binding comes from the same view inflated by
     * DataBindingUtil.inflate.
     */
    private static class CommentViewHolder extends RecyclerView.ViewHolder {
        ItemHotelCommentListBinding binding;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Feeds the thumbnail grid of one comment; imageTitle, the comment date, labels the images in
     * the album screen.
     */
    private class ImageAdapter extends BaseAdapter {
        private List<String> imageUrls = new ArrayList<>();
        private String imageTitle;

        /**
         * For example "a.jpg,b.jpg" gives two URLs; an empty string gives one empty entry, which
         * getView shows as the default picture.
         */
        public void setImageUrls(String imageUrls) {
            this.imageUrls = Arrays.asList(imageUrls.split(","));
        }

        @Override
        public int getCount() {
            // Caps the grid at five cells; eight URLs still produce five cells.
            return imageUrls.size() <= 5 ? imageUrls.size() : 5;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            return getImageUrl(position);
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        @Nullable
        public String getImageUrl(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_hotel_comment_list_image, parent, false);
            }

            RoundedImageView imageView = view.findViewById(R.id.image);
            TextView imageText = view.findViewById(R.id.image_count_text);

            // A blank URL loads the default drawable instead of requesting an image.
            if (!TextUtils.isEmpty(getImageUrl(position))) {
                Picasso.with(parent.getContext())
                        .load(ImageUrlHelper.getWebpUrl(getImageUrl(position), "_100x100_00"))
                        .fit()
                        .placeholder(R.drawable.ic_hotel_loading_small)
                        .error(R.drawable.ic_hotel_preview_beds_default)
                        .into(imageView);
            } else {
                Picasso.with(parent.getContext())
                        .load(R.drawable.ic_hotel_preview_beds_default)
                        .fit()
                        .placeholder(R.drawable.ic_hotel_preview_beds_default)
                        .into(imageView);
            }

            // The last visible cell shows the full URL count, so with eight images the fifth cell
            // reads eight.
            if (position == getCount() - 1) { //最后一张图上显示图片总数
                imageText.setVisibility(View.VISIBLE);
                imageText.setText(parent.getContext().getString(R.string.hotel_detail_room_count,
                        String.valueOf(imageUrls.size())));
            } else {
                imageText.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<GetImageList.ImageBean> imageList = new ArrayList<>();

                    // All URLs are passed, including those beyond the five shown, and the tapped
                    // cell's position is the start index.
                    for (String imageUrl : imageUrls) {
                        GetImageList.ImageBean imageBean = new GetImageList.ImageBean();
                        imageBean.imageUrl = imageUrl;
                        // Name and remark are both formatted from the same string resource with
                        // the comment date.
                        imageBean.imageName = v.getContext().getString(R.string.hotel_comment_image_desc, imageTitle);
                        imageBean.remark = v.getContext().getString(R.string.hotel_comment_image_desc, imageTitle);
                        imageBean.isShowDownload = false;
                        imageList.add(imageBean);
                    }

                    HotelAlbumDetailActivity.startActivity(v.getContext(), position, imageList);
                }
            });

            return view;
        }
    }
}
