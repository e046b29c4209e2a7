/*
 * Shows a horizontal, scrollable row of car-type icons and reports selection and scroll state. The
 * constructor adds a horizontal SaveChildLinearLayout as the scroller's child and creates the icon
 * adapter. setCarTypes turns the car types into icon views, puts them in that layout and selects
 * the first. selectItem schedules a scroll to the chosen icon, swaps the previous and new icons
 * between the normal and selected drawables and colors, and reports the index to ScrollCallBack.
 * While the user drags, the state becomes touch scrolling and any pending settle check is
 * cancelled; a new check is posted when the finger lifts.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ViewFinder;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动监听 的水平滑动 显示车型列表
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    // 外部监听传递的引用
    ScrollViewListener scrollViewListener;
    // 内部处理scrollX
    Handler handler = new Handler();
    // 记录scrollX
    int lastScrollPosition = -9999999;
    /**
     * Starts IDLE; each ACTION_MOVE sets TOUCH_SCROLL.
     */
    ScrollState scrollState = ScrollState.IDLE;

    int scrollThreshold = 50;

    SaveChildLinearLayout childLayout;// 保存子view集合

    private CarTypeIconAdapter iconAdapter;// 车型图标适配器

    private ScrollCallBack callBack;// 车型选中回调

    private Runnable settleRunnable = new ScrollSettleRunnable(this);// 滚动结束返回的runnable

    /**
     * -1 means no item is selected; setCarTypes resets it to -1 before selecting the first item.
     */
    private int currentItemIndex = -1;// 当前选中的item 位置

    private View.OnClickListener itemClickListener = new ItemClickListener(this);// 水平滑动的item click

    private Context context;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor preview the scroller stays empty, and childLayout and iconAdapter
        // stay null.
        if (isInEditMode()) {
            return;
        }
        initChildLayout();
    }

    private void initChildLayout() {
        childLayout = new SaveChildLinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childLayout.setLayoutParams(layoutParams);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(childLayout);// 添加到ScrollView
        iconAdapter = new CarTypeIconAdapter(this, context);
    }

    // 点击某一个item，跳转到选定位置，回调车型选中
    private void selectItem(int position) {
        int centerX = childLayout.getChildCenterX(position);
        // The scroll to the icon's center runs 100 ms later on the main handler, while the
        // highlight changes below at once.
        ToastUtils.getMainHandler().postDelayed(new ItemScrollRunnable(this, centerX), 100);
        // Selecting the current index again only scrolls; there is no redraw and no callback.
        if (position != currentItemIndex) {
            // The previously selected icon goes back to its normal drawable and a gray label.
            if (currentItemIndex != -1) {
                // 前一个选中的item
                View preSelectedView = childLayout.getChild(currentItemIndex);
                ImageView prevIconImageView =
                        (ImageView) ViewFinder.find(preSelectedView, R.id.icon_image);
                TextView prevIconNameText =
                        (TextView) ViewFinder.find(preSelectedView, R.id.icon_name);
                prevIconImageView.setImageDrawable(iconAdapter.getNormalResources().getDrawable(
                        iconAdapter.getIconRes(currentItemIndex)));
                prevIconNameText.setTextColor(context.getResources().getColor(R.color.common_gray_2));
            }
            // 选中position 那个item
            View childView = childLayout.getChild(position);
            // The index and the callback change only when a view exists at the given position.
            if (childView != null) {
                ImageView iconImageView = (ImageView) ViewFinder.find(childView, R.id.icon_image);
                TextView iconNameText = (TextView) ViewFinder.find(childView, R.id.icon_name);
                iconImageView.setImageDrawable(iconAdapter.getSelectedResources().getDrawable(
                        iconAdapter.getIconRes(position)));
                iconNameText.setTextColor(context.getResources().getColor(R.color.common_orange));
                currentItemIndex = position;
                if (callBack != null) {
                    callBack.onItemSelected(currentItemIndex);
                }
            }
        }
    }

    // 根据车型集合创建iconLayout
    public List<View> createItemViews(SparseIntArray drawableArr) {
        List<View> result = new ArrayList<View>();
        // The value stored under key i serves both as the drawable id and as the index into
        // getNames(); a missing key gives 0.
        for (int i = 0; i < drawableArr.size(); i++) {
            View carIconLayout =
                    LayoutInflater.from(context).inflate(R.layout.car_type_choose_layout, null);
            ImageView iconImageView = (ImageView) ViewFinder.find(carIconLayout, R.id.icon_image);
            TextView iconNameText = (TextView) ViewFinder.find(carIconLayout, R.id.icon_name);
            iconImageView.setImageDrawable(iconAdapter.getNormalResources().getDrawable(
                    drawableArr.get(i)));
            iconNameText.setText(iconAdapter.getNames()[drawableArr.get(i)]);
            // The tag holds the list position, and the single itemClickListener is shared by every
            // icon.
            iconImageView.setTag(i);
            carIconLayout.setOnClickListener(itemClickListener);
            result.add(carIconLayout);
        }
        return result;
    }

    //根据名称挑一个选中
    public void selectItemByName(String name) {
        // -1 from the adapter means the name is not found, and nothing changes.
        int position = iconAdapter.getIndexByName(name);
        if (position != -1) {
            selectItem(position);
        }
    }

    //设置车型列表
    public void setCarTypes(List<GetEstimatedDetail.ResBody.CarTypeList> types) {
        // 根据车型生成车图标列表
        childLayout.setChildViews(createItemViews(iconAdapter.toIconIndexArray(types)));
        // The reset makes selectItem(0) treat the first icon as new and report it, and keeps it
        // from reverting an index that belongs to the replaced views.
        currentItemIndex = -1;
        selectItem(0);
    }

    public int getCurrentItemPosition() {
        return currentItemIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollState = ScrollState.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollState, lastScrollPosition);
                }
                // Cancelling the pending settle runnable on every move means it runs only after
                // the last lift.
                handler.removeCallbacks(settleRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger posts the settle check on this view's handler.
                handler.post(settleRunnable);
                break;
        }
        // super still handles every event, so normal dragging and flinging keep working.
        return super.onTouchEvent(ev);
    }

    public void setCallBack(ScrollCallBack callBack) {
        this.callBack = callBack;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
