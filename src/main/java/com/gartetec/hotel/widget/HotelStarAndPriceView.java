/*
 * A filter panel where the user picks one price range and any number of star levels; the choice is
 * reported only when confirm is tapped or a chip is deleted. The view keeps its own copy of
 * StarAndPriceParams. Every setter changes that copy and then calls refresh, which redraws the
 * selected states and the price text. notifySelection hands the listener a further copy with
 * classId, title and filterList filled in by HotelPriceStarUtils.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.HotelStarPriceBinding;
import app.hotel.HotelPriceStarUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格与星级筛选：价格档位单选，星级多选，确定后回调所选条件
 */
public class HotelStarAndPriceView extends LinearLayout {
    private HotelStarPriceBinding binding;
    private StarAndPriceParams params;
    private OnItemClickListener listener;
    /**
     * Created before params is set, so getItemCount has to handle a null params.
     */
    private final StarAdapter starAdapter = new StarAdapter();

    public HotelStarAndPriceView(Context context) {
        this(context, null);
    }

    public HotelStarAndPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = HotelStarPriceBinding.inflate(LayoutInflater.from(context), this, true);
        binding.priceTitleText.setText(R.string.hotel_price_title);
        binding.starTitleText.setText(R.string.hotel_star_title);
        binding.clearButton.setText(R.string.hotel_star_price_clear);
        binding.confirmButton.setText(R.string.hotel_star_price_confirm);
        // Star options are laid out three per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerView.setAdapter(starAdapter);
        binding.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear only resets the view, to any star and the full price range; nothing
                // reaches the listener until confirm is tapped.
                setStarSelectedIndex("0");
                setPriceRange(0, params.priceNames.length - 1);
            }
        });
        binding.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelection();
            }
        });
        // Loads the default names from resources and builds the price options, so params is never
        // null once construction ends.
        setParams(new StarAndPriceParams(context));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setParams(@NonNull StarAndPriceParams params) {
        // A copy is kept, so later changes to the caller's object do not affect the view; the name
        // arrays are still shared.
        this.params = new StarAndPriceParams(params);
        // The price options are rebuilt because the new params may have a different number of
        // price names.
        buildPriceOptions();
        refresh();
    }

    /**
     * @param starIndex 逗号分隔的星级序号，"0"为不限
     */
    public void setStarSelectedIndex(String starIndex) {
        // Null or empty input falls back to "0", meaning any star.
        params.starIndex = TextUtils.isEmpty(starIndex) ? "0" : starIndex;
        refresh();
    }

    public void setPriceRange(int leftIndex, int rightIndex) {
        params.priceLeftIndex = leftIndex;
        params.priceRightIndex = rightIndex;
        refresh();
    }

    /**
     * 移除一个已选条件（价格"1"或某个星级"2"）并回调新的选择
     */
    public void setDeletionItemObj(@NonNull DeletionItem item) {
        // A price chip resets to the full range; a star chip finds the star whose code matches and
        // turns it off only if it is selected, so the toggle can only remove a star.
        if (TextUtils.equals(item.categoryId, "1")) {
            setPriceRange(0, params.priceNames.length - 1);
        } else if (TextUtils.equals(item.categoryId, "2")) {
            String[] codes = getResources().getStringArray(R.array.hotel_star_code);
            for (int i = 1; i < codes.length; i++) {
                if (TextUtils.equals(codes[i], item.value) && isStarSelected(i)) {
                    setStarSelectedIndex(HotelPriceStarUtils.toggleSelection(params.starIndex, i, params.starNames.length));
                }
            }
        }
        // The listener hears of the new selection even when nothing matched.
        notifySelection();
    }

    private void notifySelection() {
        Context context = getContext();
        // The result is a copy, so filling in classId, title and filterList does not change the
        // view's own state.
        StarAndPriceParams result = new StarAndPriceParams(params);
        result.classId = HotelPriceStarUtils.starCodes(context, result.starIndex);
        result.title = HotelPriceStarUtils.describeStarPrice(context, result);
        result.filterList = HotelPriceStarUtils.buildPriceItems(context, result);
        if (listener != null) {
            listener.onItemClick(result);
        }
    }

    private boolean isStarSelected(int position) {
        String[] selection = HotelPriceStarUtils.splitCsv(params.starIndex);
        // When there is no usable selection, only position 0 (any star) counts as selected.
        if (selection == null) {
            return position == 0;
        }
        for (String s : selection) {
            // Entries are trimmed, so "1, 2" still matches position 2.
            if (TextUtils.equals(s.trim(), String.valueOf(position))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 价格档位：第0项为不限，第i项为 priceNames[i-1] 到 priceNames[i] 的区间
     */
    private void buildPriceOptions() {
        binding.conditionLayout.removeAllViews();
        Context context = getContext();
        int last = params.priceNames.length - 1;
        // Example: with four price names (last = 3), option 0 covers 0..3, option 1 covers 0..1,
        // option 2 covers 1..2 and option 3 covers 2..3.
        for (int i = 0; i <= last; i++) {
            final int left = i == 0 ? 0 : i - 1;
            final int right = i == 0 ? last : i;
            TextView option = createOption();
            StarAndPriceParams range = new StarAndPriceParams(params);
            range.priceLeftIndex = left;
            range.priceRightIndex = right;
            // The star selection is cleared on the copy so its label describes the price alone.
            range.starIndex = "0";
            option.setText(i == 0 ? context.getString(R.string.hotel_un_limited)
                    : HotelPriceStarUtils.describeStarPrice(context, range));
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPriceRange(left, right);
                }
            });
            binding.conditionLayout.addView(option);
        }
    }

    private TextView createOption() {
        TextView option = new TextView(getContext());
        int padding = UiUtils.dpToPx(getContext(), 8.0f);
        option.setPadding(padding, padding, padding, padding);
        option.setGravity(Gravity.CENTER);
        option.setBackgroundResource(R.drawable.btn_white_selected_blue_frame);
        return option;
    }

    private void refresh() {
        int last = params.priceNames.length - 1;
        for (int i = 0; i < binding.conditionLayout.getChildCount(); i++) {
            // An option is selected only when its own range matches exactly; with last = 3, range
            // 1..2 lights up option 2, and a range such as 0..2 lights up none.
            boolean selected = i == 0 ? params.priceLeftIndex == 0 && params.priceRightIndex == last
                    : params.priceLeftIndex == i - 1 && params.priceRightIndex == i;
            binding.conditionLayout.getChildAt(i).setSelected(selected);
        }
        StarAndPriceParams range = new StarAndPriceParams(params);
        range.starIndex = "0";
        String priceText = HotelPriceStarUtils.describeStarPrice(getContext(), range);
        // When the utility returns empty text, the "unlimited" wording is shown instead.
        binding.priceConditionText.setText(TextUtils.isEmpty(priceText) ? getContext().getString(R.string.hotel_un_limited) : priceText);
        starAdapter.notifyDataSetChanged();
    }

    private class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(createOption()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TextView option = (TextView) holder.itemView;
            option.setText(params.starNames[position]);
            option.setSelected(isStarSelected(position));
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the item was bound, so
                    // it reflects the holder's current place.
                    setStarSelectedIndex(HotelPriceStarUtils.toggleSelection(params.starIndex,
                            holder.getAdapterPosition(), params.starNames.length));
                }
            });
        }

        @Override
        public int getItemCount() {
            return params == null ? 0 : params.starNames.length;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull StarAndPriceParams params);
    }

    /**
     * 价格与星级的选择条件
     */
    public static class StarAndPriceParams implements Serializable {
        /** 价格档位名称，首项为最低价，末项为不限上限 */
        public String[] priceNames;
        /** 星级名称，首项为不限 */
        public String[] starNames;
        /** 价格区间的起止档位 */
        public int priceLeftIndex;
        public int priceRightIndex;
        /** 逗号分隔的星级序号，"0"为不限 */
        public String starIndex = "0";
        /** 星级编码，逗号分隔，请求时使用 */
        public String classId = "";
        /** 显示的条件描述 */
        public String title = "";
        /** 已选条件，用于列表上可删除的条件 */
        public List<HotelRegion> filterList = new ArrayList<>();

        public StarAndPriceParams(@NonNull Context context) {
            priceNames = context.getResources().getStringArray(R.array.hotel_price_name);
            starNames = context.getResources().getStringArray(R.array.hotel_star_name);
            priceRightIndex = priceNames.length - 1;
        }

        public StarAndPriceParams(@NonNull StarAndPriceParams o) {
            priceNames = o.priceNames;
            starNames = o.starNames;
            priceLeftIndex = o.priceLeftIndex;
            priceRightIndex = o.priceRightIndex;
            starIndex = o.starIndex;
            classId = o.classId;
            title = o.title;
            filterList = new ArrayList<>(o.filterList);
        }
    }
}
