/*
 * Wraps one scrollable child that implements PullableView between a refresh header and a load-more
 * footer, and moves all three vertically by pullDownDistance plus the negative pullUpDistance.
 * dispatchTouchEvent turns finger movement into damped pull distances, requests layout, and moves
 * the state through INIT, RELEASE_TO_REFRESH or RELEASE_TO_LOAD. On release it enters REFRESHING
 * or LOADING and notifies the listener. The caller ends the work with onRefreshResult,
 * onLoadResult or onResult, which show the outcome and then hand over to a delayed done task or to
 * DONE. Each release starts the scheduled refreshTask, and each new touch stops it.
 */
package com.gartetec.projectcommon.pullableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.projectcommon.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 下拉刷新，上拉加载布局控件
 */
public class PullToRefreshLayout extends RelativeLayout {

    private float downY;

    private float lastY;

    /**
     * Receives onRefresh and onLoadMore on release. When null, releases still change state but
     * notify nobody.
     */
    PullToRefreshListener refreshListener;

    /**
     * Single-thread scheduler for refreshTask. startTimer replaces it because an executor that has
     * been shut down rejects new tasks.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private View footView;

    View pullUpArrow;

    private View headView;

    View pullDownArrow;

    private View pullableView;

    RefreshState state = RefreshState.INIT;

    /** 当前状态为：0 拖动事件，-1 多点触控事件 */
    private int touchState;

    /** 下拉偏移量 */
    public float pullDownDistance = 0;

    /** 上拉偏移量，负数 */
    float pullUpDistance = 0;

    /** 触发下拉刷新最小偏移值 */
    float pullDownThreshold = 200;

    /** 触发上拉加载最小偏移值*/
    float pullUpThreshold = 200;

    public Float slideLimit = 8f;

    private ImageView refreshingIcon;

    private ImageView stateIcon;

    private TextView stateText;

    /** 是否已完成首次布局初始化 */
    private boolean hasLaidOut = false;

    /**
     * Set when the user drags during REFRESHING or LOADING. It is cleared on release only when the
     * pull is beyond its threshold.
     */
    boolean holdLayout = false;

    /** 下拉阻尼系数，向上滑动也会影响，加起来做阻尼 */
    private float dampingFactor = 2;

    private RotateAnimation reverseAnim;

    private RotateAnimation rotateAnim;

    /**
     * These per-gesture flags are reopened on each ACTION_DOWN. A move that drives one distance
     * back past zero closes that direction and opens the other for the rest of the gesture.
     */
    private boolean canPullDown = true;

    private boolean canPullUp = true;

    private View loadingStateIcon;

    private View loadingIcon;

    private TextView loadingText;

    private boolean pullDownEnabled = true;

    private boolean pullUpEnabled = false;

    /**
     * Receives the one-second delayed done tasks posted by onRefreshResult and onLoadResult.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new RefreshHandler(this);

    public PullToRefreshLayout(Context context) {
        super(context);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    /**
     * Head and foot are added during construction, so they come before any child added later from
     * XML. onLayout then searches the children for the PullableView.
     */
    private void initViews(Context context) {
        // 初始化动画
        reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.pull_to_refresh_reverse);
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.pull_to_refresh_rotating);
        LinearInterpolator interpolator = new LinearInterpolator();
        reverseAnim.setInterpolator(interpolator);
        rotateAnim.setInterpolator(interpolator);
        // 初始化包含下拉的布局
        headView = LayoutInflater.from(context).inflate(R.layout.layout_pull_down_head, this, false);
        addView(headView);
        pullDownArrow = headView.findViewById(R.id.img_pull_down);
        stateText = headView.findViewById(R.id.tv_refresh_state);
        refreshingIcon = headView.findViewById(R.id.img_refreshing);
        stateIcon = headView.findViewById(R.id.img_state);
        // 初始化上拉加载的布局
        footView = LayoutInflater.from(context).inflate(R.layout.layout_pull_up_bottom, this, false);
        addView(footView);
        pullUpArrow = footView.findViewById(R.id.img_pull_up);
        loadingText = footView.findViewById(R.id.tv_loading_state);
        loadingIcon = footView.findViewById(R.id.img_loading);
        loadingStateIcon = footView.findViewById(R.id.img_loading_state);
    }

    /**
     * INIT resets the arrows, texts and result icons on both header and footer. The release states
     * flip the matching arrow with reverseAnim. The busy states swap that arrow for a spinning
     * icon. DONE leaves the widgets unchanged.
     */
    private void changeState(RefreshState to) {
        state = to;
        if (state == RefreshState.INIT) {
            stateIcon.setVisibility(View.GONE);
            stateText.setText(R.string.pull_to_refresh);
            pullDownArrow.clearAnimation();
            pullDownArrow.setVisibility(View.VISIBLE);
            loadingStateIcon.setVisibility(View.GONE);
            loadingText.setText(R.string.pull_up_to_load_more);
            pullUpArrow.clearAnimation();
            pullUpArrow.setVisibility(View.VISIBLE);
        } else if (state == RefreshState.RELEASE_TO_REFRESH) {
            stateText.setText(R.string.release_to_refresh);
            pullDownArrow.startAnimation(reverseAnim);
        } else if (state == RefreshState.REFRESHING) {
            pullDownArrow.clearAnimation();
            refreshingIcon.setVisibility(View.VISIBLE);
            pullDownArrow.setVisibility(View.INVISIBLE);
            refreshingIcon.startAnimation(rotateAnim);
            stateText.setText(R.string.refreshing);
        } else if (state == RefreshState.RELEASE_TO_LOAD) {
            loadingText.setText(R.string.release_to_load);
            pullUpArrow.startAnimation(reverseAnim);
        } else if (state == RefreshState.LOADING) {
            pullUpArrow.clearAnimation();
            loadingIcon.setVisibility(View.VISIBLE);
            pullUpArrow.setVisibility(View.INVISIBLE);
            loadingIcon.startAnimation(rotateAnim);
            loadingText.setText(R.string.pull_to_refresh_loading);
        } else if (state == RefreshState.DONE) {

        }
    }

    /**
     * Shuts down the current executor and tries to interrupt a running refreshTask. After this,
     * only startTimer can schedule the task again.
     */
    final void stopTimer() {
        executor.shutdownNow();
    }

    /**
     * Any running executor is shut down and a new one is created, so refreshTask never runs twice
     * at once. It starts with no delay, with a period of 5 in TimeUnit.MILLISECONDS.
     */
    final void startTimer() {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(refreshTask, 0, 5, TimeUnit.MILLISECONDS);
    }

    /** 重置拉动标志 */
    private void resetFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    private Runnable refreshTask = new RefreshTimerTask(this);

    /**
     * 自动执行下拉刷新
     */
    public void autoRefresh() {
        new AutoRefreshTask(this).execute(20);
    }

    /**
     * 结束下拉刷新
     * @param result    刷新结果
     */
    public void onRefreshResult(RefreshResult result) {
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        // Any result other than SUCCESS, including NO_MORE, shows the failure icon and text.
        if (result == RefreshResult.SUCCESS) {
            stateIcon.setVisibility(View.VISIBLE);
            stateText.setText(R.string.refresh_succeed);
            stateIcon.setBackgroundResource(R.drawable.ic_pull_down_succeed);
        } else {
            stateIcon.setVisibility(View.VISIBLE);
            stateText.setText(R.string.refresh_failed);
            stateIcon.setBackgroundResource(R.drawable.ic_pull_down_failed);
        }
        // While the header is still pulled out, the outcome stays visible for 1000 ms before
        // RefreshDoneTask runs. If the pull is already back at 0, the state goes straight to DONE
        // and the timer starts.
        if (pullDownDistance > 0) {
            refreshHandler.postDelayed(new RefreshDoneTask(this), 1000);
        } else {
            changeState(RefreshState.DONE);
            startTimer();
        }
    }

    /**
     * Routes to onRefreshResult or onLoadResult according to the direction, and ignores any other
     * direction.
     */
    public void onResult(PullDirection direction, RefreshResult result) {
        if (PullDirection.PULL_DOWN_TO_REFRESH == direction) {
            onRefreshResult(result);
        } else if (PullDirection.PULL_UP_TO_LOAD_MORE == direction) {
            onLoadResult(result);
        }
    }

    /**
     * 开启上拉加载更多功能
     * @param enabled   true 加载更多 false 不加载
     */
    public void setPullUpEnabled(boolean enabled) {
        // Pull-up is off by default, and enabling it also shows the footer.
        pullUpEnabled = enabled;
        footView.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * 结束上拉加载更多
     * @param result    加载结果
     */
    public void onLoadResult(RefreshResult result) {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        // Results other than SUCCESS, FAILED and NO_MORE leave the footer icon and text as they
        // were. NO_MORE reuses the success icon with its own text.
        if (result == RefreshResult.SUCCESS) {
            loadingStateIcon.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.load_succeed);
            loadingStateIcon.setBackgroundResource(R.drawable.ic_pull_up_succeed);
        } else if (result == RefreshResult.FAILED) {
            loadingStateIcon.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.load_more_failed);
            loadingStateIcon.setBackgroundResource(R.drawable.ic_pull_up_failed);
        } else if (result == RefreshResult.NO_MORE) {
            loadingStateIcon.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.load_more_no_more);
            loadingStateIcon.setBackgroundResource(R.drawable.ic_pull_up_succeed);
        }
        // This is the same delayed finish as for refresh, chosen when pullUpDistance is still
        // negative.
        if (pullUpDistance < 0) {
            refreshHandler.postDelayed(new LoadDoneTask(this), 1000);
        } else {
            changeState(RefreshState.DONE);
            startTimer();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until the first layout finds the pullable child, touches are dispatched normally and no
        // pulling happens.
        if (pullableView == null) {
            return super.dispatchTouchEvent(event);
        }
        // 判断子控件当前是否可下拉、可上拉
        boolean pullDown = (((PullableView) pullableView).canPullDown() && pullDownEnabled);
        boolean pullUp = (((PullableView) pullableView).canPullUp() && pullUpEnabled);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN records the start position, stops any running timer and reopens both
                // directions for the new gesture.
                downY = event.getY();
                lastY = downY;
                touchState = 0;
                stopTimer();
                resetFlags();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing past either threshold clears holdLayout.
                if (pullDownDistance > pullDownThreshold || -pullUpDistance > pullUpThreshold) {
                    holdLayout = false;
                }
                // Only a release in an armed state starts work. A release below the threshold
                // changes no state here.
                if (state == RefreshState.RELEASE_TO_REFRESH) {
                    changeState(RefreshState.REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RefreshState.RELEASE_TO_LOAD) {
                    changeState(RefreshState.LOADING);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                }
                // The timer starts after every release, whether or not a refresh or load began.
                startTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 0) {
                    // A pull that is already in progress stays in this branch even if the child
                    // can no longer pull. A new pull down needs the child at its top, pulling
                    // enabled, the gesture flag open and no load running.
                    if (pullDownDistance > 0 || (pullDown && canPullDown && state != RefreshState.LOADING)) { // 下拉
                        // Finger movement is divided by dampingFactor. For example, a 40 px move
                        // at factor 2 adds 20 px.
                        pullDownDistance += ((event.getY() - lastY) / dampingFactor);
                        // Pushing back past zero clamps the pull to 0, closes pull-down and opens
                        // pull-up for the same gesture.
                        if (pullDownDistance < 0) {
                            pullDownDistance = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // The pull never exceeds the layout's measured height.
                        if (pullDownDistance > getMeasuredHeight()) {
                            pullDownDistance = getMeasuredHeight();
                        }
                        if (state == RefreshState.REFRESHING) {
                            // 正在刷新的时候触摸移动
                            holdLayout = true;
                        }
                    } else if (pullUpDistance < 0 || (pullUp && canPullUp && state != RefreshState.REFRESHING)) { // 上拉
                        // pullUpDistance grows more negative as the finger moves up, and it is
                        // clamped between minus the measured height and 0.
                        pullUpDistance += ((event.getY() - lastY) / dampingFactor);
                        if (pullUpDistance > 0) {
                            pullUpDistance = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpDistance < -getMeasuredHeight()) {
                            pullUpDistance = -getMeasuredHeight();
                        }
                        if (state == RefreshState.LOADING) {
                            // 正在加载的时候触摸移动
                            holdLayout = true;
                        }
                    } else
                        resetFlags();
                } else {
                    // The first move after a pointer goes down or up only updates lastY, so
                    // switching fingers does not make the pull jump.
                    touchState = 0;
                }
                lastY = event.getY();
                // 根据偏移量调整阻尼系数
                dampingFactor = (float) (Math.tan(1.5707963267948966 / getMeasuredHeight() * (pullDownDistance + Math.abs(pullUpDistance))) * 2 + 2);
                if (pullDownDistance > 0 || pullUpDistance < 0) {
                    requestLayout();
                }
                if (pullDownDistance > 0) {
                    // At exactly the threshold both checks run in turn, so RELEASE_TO_REFRESH
                    // drops to INIT and is at once armed again.
                    if (pullDownDistance <= pullDownThreshold && (state == RefreshState.RELEASE_TO_REFRESH || state == RefreshState.DONE)) {
                        changeState(RefreshState.INIT);
                    }
                    if (pullDownDistance >= pullDownThreshold && state == RefreshState.INIT) {
                        changeState(RefreshState.RELEASE_TO_REFRESH);
                    }
                } else if (pullUpDistance < 0) {
                    if (-pullUpDistance <= pullUpThreshold && (state == RefreshState.RELEASE_TO_LOAD || state == RefreshState.DONE)) {
                        changeState(RefreshState.INIT);
                    }
                    if (-pullUpDistance >= pullUpThreshold && state == RefreshState.INIT) {
                        changeState(RefreshState.RELEASE_TO_LOAD);
                    }
                }
                // Once the combined pull passes 8 px, the event is rewritten to ACTION_CANCEL
                // before it reaches the child, which ends the child's pending click or long press.
                if ((pullDownDistance + Math.abs(pullUpDistance)) > 8) {
                    // 防止下拉过程中误触发长按事件和点击事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
        }
        // 事件分发交给父类
        super.dispatchTouchEvent(event);
        // Returns true for every event, so this layout stays the target of the whole gesture
        // whatever the children do.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The pullable child is searched for only once. The first child that implements
        // PullableView is chosen, and having none throws.
        if (!hasLaidOut) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                // 选择继承自PullableView的滑动控件
                if (view instanceof PullableView) {
                    pullableView = view;
                    break;
                }
            }
            if (pullableView != null) {
                hasLaidOut = true;
            } else {
                throw new RuntimeException("No pullable view was added as child view.");
            }
            if (isInEditMode()) {
                return;
            }
            // The thresholds come from the measured height of the first child of the header and of
            // the footer, replacing the 200 px defaults. For example, a 150 px header row means a
            // pull of 150 px arms a refresh.
            pullDownThreshold = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
            pullUpThreshold = ((ViewGroup) footView).getChildAt(0).getMeasuredHeight();
        }
        // 改变子控件的布局，这几个View都是从上到下排列
        headView.layout(0, (int) (pullDownDistance + pullUpDistance) - headView.getMeasuredHeight(),
                headView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance));
        // With pullDownDistance 120 and a 150 px header, the header spans -30 to 120 and the child
        // starts at 120. A pull-up of -80 moves the child to -80 and brings the footer up from
        // below.
        pullableView.layout(0, (int) (pullDownDistance + pullUpDistance),
                pullableView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight());
        footView.layout(0, (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight(),
                footView.getMeasuredWidth(), (int) (pullDownDistance + pullUpDistance) + pullableView.getMeasuredHeight() + footView
                        .getMeasuredHeight());
    }

    /**
     * 注册下拉刷新事件监听器
     * @param listener      PullToRefreshListener
     */
    public void setOnRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

}
