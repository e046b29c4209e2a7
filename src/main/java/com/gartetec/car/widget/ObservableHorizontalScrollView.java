/*
 * Shows car types as a horizontally scrolling row of image-and-name items, with the selected item
 * centred and highlighted. bindCarTypes has CarTypeHelper match the server's car types against
 * locally bundled ids, names and images. It then builds one item per match and places the items
 * between spacers in a ScrollContainerLayout. Selecting an item, whether by tap, by car type id or
 * on bind, scrolls to it, swaps the old and new highlight, and reports the item's index in the
 * server list. Touch moves go to an OnScrollListener, and a settle runnable is posted on release.
 */
package com.gartetec.car.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.ViewFinder;

import com.gartetec.R;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

import java.util.ArrayList;
import java.util.List;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll(ScrollState state, int scroll);
    }

    public interface OnItemSelectedListener {

        void onItemSelected(int index);

    }

    ScrollContainerLayout container;

    Handler handler = new Handler();
    /**
     * Value that MOVE events report until something else updates it.
     */
    int lastScrollX = -9999999;


    OnScrollListener scrollListener;
    ScrollState scrollState = ScrollState.IDLE;

    private OnItemSelectedListener selectionListener;
    private Context context;

    private CarTypeHelper carTypeHelper;

    private List<View> itemViews;

    private Runnable settleRunnable = new ScrollSettleRunnable(this);
    /**
     * Display position of the highlighted item. -1 means none; selectPosition and getServerIndex
     * both treat it as no selection.
     */
    private int selectedPosition = -1;

    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    private static final int SCROLL_STEP = 50;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor no container or helper is created.
        if (!this.isInEditMode()) {
            setupContainer();
        }
    }

    public void setCallback(OnItemSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void setupContainer() {
        container = new ScrollContainerLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(container);
        carTypeHelper = new CarTypeHelper(context);
    }

    /**
     * @param estimatedCarTypes
     *            要填在控件中的汽车型号
     */
    public void bindCarTypes(List<GetEstimatedDetail.ResBody.CarTypeList> estimatedCarTypes) {
        // 根据传入的车型计算每个位置对应的本地资源索引：
        SparseIntArray array = carTypeHelper.buildPositionMap(estimatedCarTypes);
        // 刷新item：
        container.setItems(createItemViews(array));
        // 将默认的选择位置置为-1
        selectedPosition = -1;
        // 默认将第一项选择置为选中状态
        selectPosition(0);
    }

    /**
     * 根据给定计算的位置map集合，生成对应的条目：
     */
    public List<View> createItemViews(SparseIntArray map) {
        List<View> views = new ArrayList<>();
        // The map's keys run 0..size-1 in display order, so get(i) gives the local resource index
        // for display position i. Each image is tagged with its display position, and all items
        // share one click listener.
        for (int i = 0; i < map.size(); i++) {
            // Inflated with no parent, so the item layout's root layout params are not applied
            // here.
            View view = LayoutInflater.from(context).inflate(R.layout.item_car_home_image, null);
            ImageView imageView = (ImageView) ViewFinder.findById(view, R.id.iv_item_car_home_car_type);
            TextView textView = (TextView) ViewFinder.findById(view, R.id.tv_item_car_home_car_type);
            // Every item starts unselected; selectPosition applies the highlight.
            imageView.setImageDrawable(carTypeHelper.getUnselectedImages().getDrawable(map.get(i)));
            textView.setText(carTypeHelper.getNames()[map.get(i)]);
            imageView.setTag(i);
            view.setOnClickListener(itemClickListener);
            views.add(view);
        }
        return views;
    }

    /**
     * 选中指定位置的车型.
     * 
     * @param newPosition
     *            位置索引
     */
    void selectPosition(int newPosition) {
        // The offset is read from the item sizes of the container's last measure pass. A runnable
        // posted on the main handler applies it 100 ms later, and it is posted even when the
        // position is already selected.
        final int scrollX = container.getScrollOffset(newPosition);
        Handler handler = ToastUtils.getMainHandler();
        handler.postDelayed(new DelayedScrollRunnable(this, scrollX), 100);

        // Selecting the current position again changes no colours and fires no callback.
        if (newPosition != selectedPosition) {
            // The previous item goes back to its unselected image and the hint colour.
            if (selectedPosition != -1) {
                View selectedView = container.getItemView(selectedPosition);
                ImageView imageView = (ImageView) ViewFinder.findById(selectedView, R.id.iv_item_car_home_car_type);
                TextView textView = (TextView) ViewFinder.findById(selectedView, R.id.tv_item_car_home_car_type);
                imageView.setImageDrawable(
                        carTypeHelper.getUnselectedImages().getDrawable(carTypeHelper.getMappedIndex(selectedPosition)));
                textView.setTextColor(context.getResources().getColor(R.color.hint));
            }
            View futureView = container.getItemView(newPosition);
            // A position with no item view leaves the selection and the listener untouched.
            if (futureView != null) {
                ImageView imageView = (ImageView) ViewFinder.findById(futureView, R.id.iv_item_car_home_car_type);
                TextView textView = (TextView) ViewFinder.findById(futureView, R.id.tv_item_car_home_car_type);
                imageView.setImageDrawable(
                        carTypeHelper.getSelectedImages().getDrawable(carTypeHelper.getMappedIndex(newPosition)));
                textView.setTextColor(context.getResources().getColor(R.color.blue));
                selectedPosition = newPosition;
                if (selectionListener != null) {
                    // The listener gets the index in the server list, not the display position.
                    // Example: server ids [C, X, A] with local ids A, B, C show C then A, so
                    // selecting position 1 reports 2.
                    selectionListener.onItemSelected(carTypeHelper.getServerIndex(selectedPosition));
                }
            }
        }

    }

    /**
     * 选中指定汽车车型.
     */
    public void selectCarType(String carTypeId) {
        // Example: with server ids [C, X, A], asking for A counts C as one shown item and skips X,
        // giving position 1.
        int position = carTypeHelper.indexOfCarType(carTypeId);
        // The position is the index among the displayed items. A car type that is not found is ignored.
        if (position != -1) {
            selectPosition(position);
        }
    }

    /**
     * The index in the server list of the selected car type, or -1.
     */
    public int getCurrentItemPosition() {
        return carTypeHelper.getServerIndex(selectedPosition);
    }

    public void setmScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A release posts the settle runnable. A move marks touch scrolling, reports it, and
        // cancels any settle still pending from an earlier release.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            handler.post(settleRunnable);
            break;
        case MotionEvent.ACTION_MOVE:
            scrollState = ScrollState.TOUCH_SCROLL;
            if (scrollListener != null) {
                scrollListener.onScroll(scrollState, lastScrollX);
            }
            handler.removeCallbacks(settleRunnable);
        }
        // The event always goes on to HorizontalScrollView, so the scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }

    public enum ScrollState {
        IDLE, // 停止
        TOUCH_SCROLL, // 正在滑动，在touch事件中触发
        FLING // 惯性运动 在touch事件触发一段时间后触发
    }

    /**
     * The local resource arrays line up by index: the name, both images and the id at one index
     * describe one car type. buildPositionMap has to run before getMappedIndex or getServerIndex
     * give results.
     */
    public class CarTypeHelper {

        Context context;
        private String[] names;

        private TypedArray unselectedImages;
        private TypedArray selectedImages;
        private String carTypeIds[];

        private List<GetEstimatedDetail.ResBody.CarTypeList> carTypes;
        private SparseIntArray positionMap;
        private SparseIntArray serverIndexMap;

        public CarTypeHelper(Context context) {
            this.context = context;
            names = context.getResources().getStringArray(R.array.car_home_local_car_names);
            unselectedImages = context.getResources().obtainTypedArray(R.array.car_home_local_car_images_not_selected);
            selectedImages = context.getResources().obtainTypedArray(R.array.car_home_local_car_images_selected);
            carTypeIds = context.getResources().getStringArray(R.array.car_home_local_car_ids);
        }

        public String[] getNames() {
            return names;
        }

        public TypedArray getUnselectedImages() {
            return unselectedImages;
        }

        public TypedArray getSelectedImages() {
            return selectedImages;
        }

        /**
         * 获取指定车型的索引位置.
         * 
         * @param carTypeId
         *            车型id
         * @return 位置索引
         */
        public int indexOfCarType(String carTypeId) {
            // Counts only server entries that have a local id, in the same order buildPositionMap
            // uses, so the result is a display position. A matching id with no local entry gives
            // -1, as does any lookup while no server list is bound.
            int index = -1;
            if (carTypes != null) {
                int shown = 0;
                for (int i = 0; i < carTypes.size(); i++) {
                    String id = carTypes.get(i).cartypeID;
                    boolean hasLocal = hasLocalId(id);
                    if (carTypeId.equals(id)) {
                        if (hasLocal) {
                            index = shown;
                        }
                        break;
                    }
                    if (hasLocal) {
                        shown++;
                    }
                }
            }
            return index;
        }

        private boolean hasLocalId(String id) {
            // Linear search using equals, so a null id matches nothing.
            for (int i = 0; i < carTypeIds.length; i++) {
                if (carTypeIds[i].equals(id)) {
                    return true;
                }
            }
            return false;
        }

        public int getMappedIndex(int position) {
            // SparseIntArray.get returns 0 for a missing key, so an unknown position maps to the
            // first local resource.
            return positionMap.get(position);
        }

        public int getServerIndex(int position) {
            // A missing position, including -1, gives -1.
            return serverIndexMap.get(position, -1);
        }

        /**
         * 根据给定的车型数据，生成位置对应的索引.
         * 
         * @param carTypes
         *            给定的车型数据
         * @return 位置索引
         */
        public SparseIntArray buildPositionMap(List<GetEstimatedDetail.ResBody.CarTypeList> carTypes) {
            // With no server list, every local car type is shown in resource order, and the
            // display, local and server indexes coincide.
            this.carTypes = carTypes;
            positionMap = new SparseIntArray();
            serverIndexMap = new SparseIntArray();
            if (this.carTypes == null) {
                for (int i = 0; i < carTypeIds.length; i++) {
                    positionMap.append(i, i);
                    serverIndexMap.append(i, i);
                }
                return positionMap;
            } else {
                // Server order decides display order, and an entry whose id has no local match is
                // skipped. The next display key is always positionMap.size(), so both maps stay
                // keyed 0..n-1 with no gaps. Example: local ids [A, B, C] and server [C, X, A]
                // give positionMap {0:2, 1:0} and serverIndexMap {0:0, 1:2}.
                for (int j = 0; j < this.carTypes.size(); j++) {
                    for (int i = 0; i < carTypeIds.length; i++) {
                        if (carTypeIds[i].equals(this.carTypes.get(j).cartypeID)) {
                            serverIndexMap.append(positionMap.size(), j);
                            positionMap.append(positionMap.size(), i);
                            break;
                        }
                    }
                }
                return positionMap;
            }
        }

    }

}
