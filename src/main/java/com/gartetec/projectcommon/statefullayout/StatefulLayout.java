/*
 * Wraps one content child in a frame that also holds inflated placeholder views for loading, empty
 * result, no network and HTTP 404, and shows only one of these at a time. Each constructor
 * inflates the placeholder layout through data binding into this frame and loads a looping GIF
 * into the progress image. setState hides every view except the one for the requested state. It
 * finds the content view among the children by skipping the inflated layout's id. The last state
 * is cached so that repeated calls do nothing, and getters expose the placeholder widgets so
 * callers can change text, icons and buttons.
 */
package com.gartetec.projectcommon.statefullayout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.StatefulLayoutBinding;

import com.gartetec.projectcommon.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class StatefulLayout extends FrameLayout {

    /**
     * Last state applied by setState; setState compares against it to skip calls that repeat the
     * current state.
     */
    private LayoutState mState;
    private StatefulLayoutBinding mBinding;

    public StatefulLayout(Context context) {
        super(context);
        initView(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated placeholder layout as a child of this frame, so
        // getChildCount counts it alongside the content view.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_stateful, this, true);
        // The progress view starts hidden while mState is still null, so it stays hidden until
        // setState(ON_PROGRESS) is called.
        mBinding.progressView.setVisibility(GONE);
        try {
            GifDrawable gifFromAssets = new GifDrawable(getContext().getAssets(), "ic_loading_progress.gif");
            // A loop count of 0 makes the GIF repeat without end.
            gifFromAssets.setLoopCount(0);
            mBinding.progressImage.setImageDrawable(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing listeners. The frame itself gets no
        // listener; each error placeholder's view and its button receive the same one.
        if (listener != null) {
            mBinding.noNetworkView.setOnClickListener(listener);//networkView
            mBinding.noNetworkButton.setOnClickListener(listener);//networkButton
            mBinding.noResultView.setOnClickListener(listener);//emptyView
            mBinding.noResultButton.setOnClickListener(listener);//empty button
            mBinding.http404View.setOnClickListener(listener);//404View
            mBinding.http404Button.setOnClickListener(listener);//404Button
        }
    }

    public void setState(LayoutState state) {
        // An unchanged state skips all work, so visibilities changed elsewhere are not reapplied
        // by setting the same state again.
        if (mState != state) {
            mState = state;
            // Each branch hides the other four views and then shows the one for its state.
            if (state == LayoutState.ON_PROGRESS) {
                mBinding.noResultView.setVisibility(GONE);
                mBinding.noNetworkView.setVisibility(GONE);
                setContentVisibility(GONE);
                mBinding.http404View.setVisibility(GONE);
                mBinding.progressView.setVisibility(VISIBLE);
            } else if (state == LayoutState.NORMAL) {
                mBinding.noResultView.setVisibility(GONE);
                mBinding.noNetworkView.setVisibility(GONE);
                mBinding.progressView.setVisibility(GONE);
                mBinding.http404View.setVisibility(GONE);
                setContentVisibility(VISIBLE);
            } else if (state == LayoutState.NO_RESULT) {
                mBinding.noNetworkView.setVisibility(GONE);
                mBinding.progressView.setVisibility(GONE);
                setContentVisibility(GONE);
                mBinding.http404View.setVisibility(GONE);
                mBinding.noResultView.setVisibility(VISIBLE);
            } else if (state == LayoutState.NO_NETWORK) {
                mBinding.progressView.setVisibility(GONE);
                setContentVisibility(GONE);
                mBinding.noResultView.setVisibility(GONE);
                mBinding.http404View.setVisibility(GONE);
                mBinding.noNetworkView.setVisibility(VISIBLE);
            } else if (state == LayoutState.HTTP_404) {
                mBinding.progressView.setVisibility(GONE);
                setContentVisibility(GONE);
                mBinding.noResultView.setVisibility(GONE);
                mBinding.noNetworkView.setVisibility(GONE);
                mBinding.http404View.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Swaps the progress GIF for another asset, looping the same way; on IOException the current
     * image stays.
     */
    public void setDrawableAssert(String assetName){
        try {
            GifDrawable gifFromAssets = new GifDrawable(getContext().getAssets(), assetName);
            gifFromAssets.setLoopCount(0);
            if (mBinding.progressImage != null){
                mBinding.progressImage.setImageDrawable(gifFromAssets);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the first setState this reports ON_PROGRESS, even though the progress view starts
     * hidden.
     */
    public LayoutState getCachedState() {
        if (mState == null) {
            return LayoutState.ON_PROGRESS;
        }
        return mState;
    }

    private void setContentVisibility(int visibility) {
        View contentView = getContentView();
        // With no content child, state changes still toggle the placeholders.
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    private View getContentView() {
        final int count = getChildCount();
        if (count == 0) return null;
        // Two children are accepted: the inflated placeholder layout and one content view. A third
        // child throws a RuntimeException on the first state change that touches content.
        if (count > 2) throw new RuntimeException(
                "StatefulLayout's child view must be only one, please remove others");
        View contentView = null;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // The first child whose id is not R.id.stateful_layout is taken as content; if every
            // child has that id, the result is null.
            if (childView.getId() != R.id.stateful_layout) {
                contentView = childView;
                break;
            }
        }
        return contentView;
    }

    public TextView getProgressText() {
        return mBinding.progressText;
    }

    public Button getNoResultButton() {
        return mBinding.noResultButton;
    }

    public Button getNoNetworkButton() {
        return mBinding.noNetworkButton;
    }

    public Button getHttp404Button() {
        return mBinding.http404Button;
    }

    public ImageView getNoResultIcon() {
        return mBinding.noResultIcon;
    }

    public ImageView getNoNetworkIcon() {
        return mBinding.noNetworkIcon;
    }

    public ImageView getHttp404Icon() {
        return mBinding.http404Icon;
    }

    public TextView getNoResultText() {
        return mBinding.noResultText;
    }

    public TextView getNoNetworkText() {
        return mBinding.noNetworkText;
    }
}
