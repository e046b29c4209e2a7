/*
 * Wraps one content child in a FrameLayout that also holds a state layer with progress, no-result,
 * no-network and 404 views, and shows either the content or one state view. Construction inflates
 * the state layer as a child of this layout and the default no-result view into its container,
 * then loads a looping loading GIF in the stopped state. setState hides every other view before
 * showing its target, and it starts the GIF only for progress. Detaching from the window stops the
 * GIF. A custom no-result view replaces the default one and drops its binding.
 */
package com.gartetec.ui.statefullayout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;

import app.binding.NoResultBinding;
import app.binding.StatefulLayoutBinding;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 表面效果：
 * StatefulLayout只能有一个子视图，请使用include，使子视图占满整个父布局。
 * StatefulLayout有不同的显示状态：
 * 1、进行中
 * 2、请求数据成功，并显示子视图内容
 * 3、无网络
 * 4、404页面
 * 5、无查询结果
 * <p/>
 * 本质：
 * StatefulLayout有两层，一层布局里面是子视图内容layout，一层里面是5种状态视图layout。
 * 显示子视图内容时，5种状态视图layout都设置成GONE，反之，显示状态视图layout时，子视图设置为GONE。
 */
public class StatefulLayout extends FrameLayout {

    private StatefulLayoutBinding statefulBinding;
    private NoResultBinding noResultBinding;
    /**
     * Null until setState first runs, so the first call always applies.
     */
    private StatefulLayoutState state;
    /**
     * The loading animation shown in gifView. setDrawableAssert swaps it out.
     */
    private GifDrawable gifDrawable;

    public StatefulLayout(Context context) {
        super(context);
        initView(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the state layer becomes a child of this layout, and
        // getContentView must skip it when looking for the content child.
        statefulBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_stateful, this, true);
        // The default no-result view is placed inside noResultLayout, so setNoResultLayout can
        // later swap it out.
        noResultBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.layout_default_no_result, statefulBinding.noResultLayout, true);
        statefulBinding.progressLayout.setVisibility(GONE);
        try {
            gifDrawable = new GifDrawable(getContext().getAssets(), "ic_loading_progress.gif");
            // In the GIF library a loop count of 0 means endless repetition. The GIF is stopped
            // right away, so it plays only during progress.
            gifDrawable.setLoopCount(0);
            statefulBinding.gifView.setImageDrawable(gifDrawable);
            gifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stopping on detach keeps the animation from running while the view is off
                // screen.
                if (gifDrawable != null) {
                    gifDrawable.stop();
                }
            }
        });
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (listener != null) {
            statefulBinding.noNetworkLayout.setOnClickListener(listener);
            statefulBinding.noNetworkButton.setOnClickListener(listener);
            statefulBinding.noResultLayout.setOnClickListener(listener);
            // After a custom no-result view is set, only its container receives the listener.
            if (noResultBinding != null) {
                noResultBinding.noResultButton.setOnClickListener(listener);
            }
            statefulBinding.http404Layout.setOnClickListener(listener);
            statefulBinding.http404Button.setOnClickListener(listener);
        }

    }

    public void setState(StatefulLayoutState state) {
        // Repeating the current state does nothing, so redundant calls do not restart the
        // animation.
        if (this.state != state) {
            this.state = state;
            // The animation is stopped on every change and restarted only for ON_PROGRESS.
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
            // Each branch hides the other views first and shows its own last. For example,
            // NO_NETWORK hides progress, content, no-result and 404, then shows noNetworkLayout.
            if (state == StatefulLayoutState.ON_PROGRESS) {
                //process
                statefulBinding.noResultLayout.setVisibility(GONE);
                statefulBinding.noNetworkLayout.setVisibility(GONE);
                // Content visibility goes through getContentView, which finds the one child that
                // is not the state layer.
                setContentVisibility(View.GONE);
                statefulBinding.http404Layout.setVisibility(GONE);

                statefulBinding.progressLayout.setVisibility(VISIBLE);
                gifDrawable.start();
            } else if (state == StatefulLayoutState.NORMAL) {
                //normal
                statefulBinding.noResultLayout.setVisibility(GONE);
                statefulBinding.noNetworkLayout.setVisibility(GONE);
                statefulBinding.progressLayout.setVisibility(GONE);
                statefulBinding.http404Layout.setVisibility(GONE);

                setContentVisibility(View.VISIBLE);
            } else if (state == StatefulLayoutState.NO_RESULT) {
                //no result
                statefulBinding.noNetworkLayout.setVisibility(GONE);
                statefulBinding.progressLayout.setVisibility(GONE);
                setContentVisibility(View.GONE);
                statefulBinding.http404Layout.setVisibility(GONE);

                statefulBinding.noResultLayout.setVisibility(VISIBLE);
            } else if (state == StatefulLayoutState.NO_NETWORK) {
                //no network
                statefulBinding.progressLayout.setVisibility(GONE);
                setContentVisibility(View.GONE);
                statefulBinding.noResultLayout.setVisibility(GONE);
                statefulBinding.http404Layout.setVisibility(GONE);

                statefulBinding.noNetworkLayout.setVisibility(VISIBLE);
            } else if (state == StatefulLayoutState.HTTP_404) {
                //404
                statefulBinding.progressLayout.setVisibility(GONE);
                setContentVisibility(View.GONE);
                statefulBinding.noResultLayout.setVisibility(GONE);
                statefulBinding.noNetworkLayout.setVisibility(GONE);

                statefulBinding.http404Layout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置自定义的无结果视图
     */
    public void setNoResultLayout(View view) {
        // Removing the default view and nulling its binding makes getNoResultButton,
        // getNoResultIcon and getNoResultText return null from then on.
        statefulBinding.noResultLayout.removeAllViews();
        statefulBinding.noResultLayout.addView(view);

        noResultBinding = null;
    }

    /**
     * 设置进度动画的asset 文件名
     */
    public void setDrawableAssert(String assertName) {
        try {
            // The new GIF is built first, so a failed load leaves the current one in use.
            GifDrawable newDrawable = new GifDrawable(getContext().getAssets(), assertName);
            newDrawable.setLoopCount(0);
            // Outside progress the new GIF starts stopped. During progress it is left playing, so
            // a swap mid-load keeps the animation moving.
            if (state != StatefulLayoutState.ON_PROGRESS) {
                newDrawable.stop();
            }
            if (statefulBinding.gifView != null) {
                statefulBinding.gifView.setImageDrawable(newDrawable);
            }
            // The old drawable is recycled only after gifView holds the new one, so the view never
            // shows a recycled drawable.
            if (gifDrawable != null) {
                gifDrawable.recycle();
            }
            gifDrawable = newDrawable;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public StatefulLayoutState getCachedState() {
        // When no state has been set yet, ON_PROGRESS is reported but not stored.
        if (state == null) {
            return StatefulLayoutState.ON_PROGRESS;
        }
        return state;
    }

    private void setContentVisibility(int visibility) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    /**
     * 这个布局需要有一个child元素
     */
    private View getContentView() {
        // The children are the inflated state layer plus at most one content child. More than two
        // children therefore means extra content, and the method throws.
        int childCount = getChildCount();
        View contentView = null;
        if (childCount != 0) {
            if (childCount <= 2) {
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    // The state layer is skipped, so the first other child is taken as content.
                    // With only the state layer present, null is returned and content visibility
                    // changes are ignored.
                    if (childView.getId() == R.id.stateful_layout) {
                        continue;
                    }
                    contentView = childView;
                    break;
                }
            } else {
                throw new RuntimeException("StatefulLayout's child view must be only one, please remove others");
            }
        }
        return contentView;
    }

    public TextView getProgressText() {
        return statefulBinding.progressText;
    }


    /**
     * Null once a custom no-result view has replaced the default one.
     */
    public Button getNoResultButton() {
        return noResultBinding == null ? null : noResultBinding.noResultButton;
    }

    public Button getNoNetworkButton() {
        return statefulBinding.noNetworkButton;
    }

    public Button getHttp404Button() {
        return statefulBinding.http404Button;
    }

    public ImageView getNoResultIcon() {
        return noResultBinding == null ? null : noResultBinding.noResultIcon;
    }

    public ImageView getNoNetworkIcon() {
        return statefulBinding.noNetworkIcon;
    }

    public ImageView getHttp404Icon() {
        return statefulBinding.http404Icon;
    }

    public TextView getNoResultText() {
        return noResultBinding == null ? null : noResultBinding.noResultText;
    }

    public TextView getNoNetworkText() {
        return statefulBinding.noNetworkText;
    }

    public void showState(StatefulLayoutState state) {
        // Same as setState, including the no-op when the state is unchanged.
        setState(state);
    }

    /** The text of the default no-result view; a custom no-result layout is left as it is. */
    public void setNoResultTip(String tip) {
        if (getNoResultText() != null) {
            getNoResultText().setText(tip);
        }
    }

    public void setNoResultTip(int tipRes) {
        // Resolves the string resource with this view's context and then reuses the String
        // overload.
        setNoResultTip(getContext().getString(tipRes));
    }
}
