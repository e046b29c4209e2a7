/*
 * Shows a bottom-sliding popup with three linked wheels for province, city and district,
 * preselected from the names in a SelectionResult. Province data is loaded when show is called.
 * Picking a province reloads the city wheel and the districts of its first city, and picking a
 * city reloads the districts. The current city and district lists are kept in fields so the wheel
 * listeners and the confirm button read the same data. On confirm, the chosen names and ids go to
 * the result listener if one is set, and the popup closes.
 */
package ui.picker;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.WheelView;

import app.popup.BottomSlidePopupWindow;

import city.CityChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器 （最多允许三级）
 */
public class ScrollPickerDialog extends BottomSlidePopupWindow {

    /**
     * Its click handler is attached in show, because it needs the province list that show loads.
     */
    private TextView sureView;
    private WheelView leftPicker;
    private WheelView middlePicker;
    private WheelView rightPicker;

    /**
     * These lists are replaced whenever the left or middle wheel moves, and the confirm handler
     * reads the current contents of these fields.
     */
    private List<CityChannel> middleItems;
    private List<CityChannel> rightItems;

    private ResultListener resultListener;

    public ScrollPickerDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent view, so the root layout params in the layout file are not
        // applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_scroll_picker, null);
        final TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureView = contentView.findViewById(R.id.tv_sure);

        leftPicker = contentView.findViewById(R.id.view_left_picker);
        middlePicker = contentView.findViewById(R.id.view_middle_picker);
        rightPicker = contentView.findViewById(R.id.view_right_picker);

        setContentView(contentView);
        setContentGravity(Gravity.BOTTOM);
    }

    /**
     * Looks up the title view in the content view that initView set, so this works any time after
     * construction.
     */
    public void setTitle(int titleResId) {
        final TextView titleView = getContentView().findViewById(R.id.tv_title);
        titleView.setText(titleResId);
    }

    public void show(@NonNull Activity activity, @NonNull View referView, @NonNull final SelectionResult selectedResultData) {
        final List<CityChannel> cities = CityChannel.getProvinces(activity);
        // Nothing is shown when no provinces can be loaded.
        if (cities == null || cities.size() == 0) {
            return;
        }

        String initFirstName = selectedResultData.firstName;
        String initSecondName = selectedResultData.secondName;
        String initThirdName = selectedResultData.thirdName;
        // 省份
        int initProvinceIndex = indexOfName(cities, initFirstName);
        // An unmatched or empty initial name selects index 0.
        leftPicker.setItems(toNames(cities));
        leftPicker.setCurrentPosition(initProvinceIndex);
        leftPicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChanged(WheelView picker, int pos) {
                // Child lists are looked up by code, but the confirm handler reports each entry's
                // id.
                int fatherId = cities.get(pos).code;
                middleItems = CityChannel.getCities(context, fatherId);
                // Both dependent wheels reset to their first item so they stay consistent with the
                // newly chosen province.
                middlePicker.setItems(toNames(middleItems)).setCurrentPosition(0);
                // 选择市: 第一项
                if (!middleItems.isEmpty()) {
                    int secondId = middleItems.get(0).code;
                    rightItems = CityChannel.getDistricts(context, secondId);
                } else {
                    // A province with no cities leaves the district wheel with no items.
                    rightItems = null;
                }
                rightPicker.setItems(toNames(rightItems)).setCurrentPosition(0);
            }
        });

        // 城市
        int provinceId = cities.get(initProvinceIndex).code;
        middleItems = CityChannel.getCities(context, provinceId);
        int initCityIndex = indexOfName(middleItems, initSecondName);
        middlePicker.setItems(toNames(middleItems));
        middlePicker.setCurrentPosition(initCityIndex);
        middlePicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChanged(WheelView picker, int pos) {
                int secondId = middleItems.get(pos).code;
                rightItems = CityChannel.getDistricts(context, secondId);
                rightPicker.setItems(toNames(rightItems)).setCurrentPosition(0);
            }
        });

        // 区县
        if (initCityIndex < middleItems.size()) {
            int cityId = middleItems.get(initCityIndex).code;
            rightItems = CityChannel.getDistricts(context, cityId);
        } else {
            rightItems = null;
        }
        int initDistrictIndex = indexOfName(rightItems, initThirdName);
        rightPicker.setItems(toNames(rightItems));
        rightPicker.setCurrentPosition(initDistrictIndex);

        // 确定
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int leftPosition = leftPicker.getCurrentPosition();
                int middlePosition = middlePicker.getCurrentPosition();
                int rightPosition = rightPicker.getCurrentPosition();
                // With no listener set, the popup still closes and the choice is discarded.
                if (resultListener != null) {
                    String firstId = null;
                    String firstName = null;
                    // Each level is bounds-checked so that an empty wheel gives a null id and name
                    // for that level. For example, a city with no districts yields null thirdId
                    // and thirdName.
                    if (leftPosition < cities.size()) {
                        firstId = String.valueOf(cities.get(leftPosition).id);
                        firstName = cities.get(leftPosition).name;
                    }

                    String secondId = null;
                    String secondName = null;
                    if (middleItems != null && middlePosition < middleItems.size()) {
                        secondId = String.valueOf(middleItems.get(middlePosition).id);
                        secondName = middleItems.get(middlePosition).name;
                    }

                    String thirdId = null;
                    String thirdName = null;
                    if (rightItems != null && rightPosition < rightItems.size()) {
                        thirdId = String.valueOf(rightItems.get(rightPosition).id);
                        thirdName = rightItems.get(rightPosition).name;
                    }
                    resultListener.onResult(new SelectionResult(firstName, firstId, secondName, secondId, thirdName, thirdId));
                }
                dismiss();
            }
        });

        // Shown only after all wheels and handlers are set up.
        showBelow(activity, referView);
    }

    /**
     * Linear scan for an exact name match that returns the first match. It returns 0 for a null
     * list, a null or empty name, or no match, so the start position is valid whenever the list
     * has items.
     */
    private int indexOfName(@Nullable List<CityChannel> list, @NonNull String name) {
        if (list != null && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(list.get(i).name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public interface ResultListener {
        void onResult(SelectionResult result);
    }

    public static class SelectionResult implements Serializable {
        public String firstName; // 省份
        public String firstId;
        public String secondName; // 城市
        public String secondId;
        public String thirdName; // 区县
        public String thirdId;

        public SelectionResult() {
        }

        /**
         * Package-private, so only the picker builds filled results. Callers use the empty
         * constructor and set the name fields to preselect items.
         */
        SelectionResult(String firstName, String firstId, String secondName, String secondId, String thirdName, String thirdId) {
            this.firstName = firstName;
            this.firstId = firstId;
            this.secondName = secondName;
            this.secondId = secondId;
            this.thirdName = thirdName;
            this.thirdId = thirdId;
        }
    }

    @NonNull
    private List<String> toNames(@Nullable List<CityChannel> list) {
        List<String> stringList;
        if (list == null) {
            stringList = new ArrayList<>(0);
        } else {
            stringList = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                stringList.add(list.get(i).name);
            }
        }
        return stringList;
    }
}
