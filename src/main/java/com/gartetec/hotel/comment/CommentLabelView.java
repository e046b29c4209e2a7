/*
 * Renders a set of selectable text labels as a vertical stack of horizontal rows and wraps them by
 * measured text width. Only the first maxRow rows are shown until an arrow toggles the rest. The
 * host sets an adapter and optional attribute, click and layout hooks, plus any selection, and
 * then calls refresh(). renderLabels() then rebuilds the rows, reusing label views cached by
 * position. It applies the pending selection only after every position has a view. Taps feed
 * onLabelSelected(), which updates the shared selectedPositions set, restyles every label and then
 * notifies the listener.
 */
package com.gartetec.hotel.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Extends LinearLayout and works as a flow layout: each child is a row, and the expand arrow, when
 * needed, is the last child.
 */
public class CommentLabelView extends LinearLayout implements Drawable.Callback {

    private LinearLayout.LayoutParams rowParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    private LinearLayout.LayoutParams labelParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private LabelAttributesProvider attributesProvider;
    private LabelAdapter labelAdapter;
    private OnLabelClickListener labelClickListener;
    /**
     * Caches one label view per adapter position, so a refresh moves the existing views into new
     * rows instead of recreating them.
     */
    @NonNull
    private SparseArray<View> positionViews = new SparseArray<>();
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Stays -1 until setDefaultPosition() is called, so no label index ever satisfies the
     * expand-on-render check against it.
     */
    private int defaultPosition = -1;
    private ImageView expandArrow;
    private int screenWidth;
    private int maxRow = 1;
    private boolean multiSelect = false;
    private boolean expanded = false;
    private boolean arrowHidden = false;

    /**
     * Starts true so the first render applies any selection set beforehand; setSelected() can only
     * run once every position has a cached view.
     */
    private boolean selectionPending = true;
    /**
     * Set during a render when a collapsed row holds a label at or before defaultPosition, so the
     * default selection is not left hidden.
     */
    private boolean expandOnRender = false;

    public CommentLabelView(Context context) {
        super(context);
        init();
    }

    public CommentLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts GONE and becomes visible only after a render with a nonzero count; the screen width
     * stands in for the view's own width so rows can be computed before layout.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        screenWidth = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
    }

    /**
     * Consumes every touch that reaches this container itself, so taps between labels stop here
     * instead of reaching the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Does nothing until an adapter is set; otherwise it discards all rows and lays the labels out
     * again from position 0.
     */
    private void renderLabels() {
        if (labelAdapter == null) {
            return;
        }

        removeAllViews();

        float currentRowWidth = 0;
        int count = labelAdapter.getCount();
        // The width a row may fill is the screen width minus this view's horizontal padding and
        // the row margins, not the measured width.
        int availableWidth = screenWidth - getPaddingLeft() - getPaddingRight()
                - rowParams.leftMargin - rowParams.rightMargin;
        LinearLayout currentRow = createRow();
        addView(currentRow, rowParams);
        if (expandArrow == null) {
            expandArrow = createExpandArrow();
        }
        int rowCount = 1;
        for (int i = 0; i < count; i++) {
            CharSequence labelText = labelAdapter.getLabelText(i);
            final TextView labelTextView = obtainLabelView(i);
            labelTextView.setText(labelText);
            labelTextView.setTag(i);
            // The tag holds the position; a tag that fails to parse falls back to position 0.
            labelTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    try {
                        position = Integer.parseInt(v.getTag().toString());
                    } catch (Exception e) {
                        position = 0;
                    }
                    onLabelSelected(v, position);
                }
            });
            // Adds the label to the running row width first, then wraps. Example: with 300 px
            // available and labels of 120, 120 and 100, the third brings the total to 340, so it
            // opens a new row whose width restarts at 100.
            currentRowWidth += measureLabelWidth(labelTextView);
            // The non-empty check keeps a single label wider than the row on its own row instead
            // of opening endless empty rows.
            if (currentRowWidth >= availableWidth && currentRow.getChildCount() > 0) {
                currentRow = createRow();
                addView(currentRow, rowParams);
                currentRowWidth = measureLabelWidth(labelTextView);
                rowCount += 1;
            }
            // Every row past maxRow is hidden while collapsed, and the arrow is shown unless
            // hideArrow() was called.
            if (rowCount > maxRow && !expanded) {
                if (!expandOnRender) {
                    expandOnRender = i <= defaultPosition;
                }
                expandArrow.setVisibility(arrowHidden ? GONE : VISIBLE);
                currentRow.setVisibility(GONE);
            }
            positionViews.put(i, labelTextView);
            currentRow.addView(labelTextView, labelParams);
        }
        // The arrow is appended as the last child only when rows overflow; collapse() relies on
        // that position.
        if (expandArrow != null && rowCount > maxRow) {
            addView(expandArrow);
        } else {
            // With no arrow, this padding gives 5 dp on the left and 10 dp at the bottom.
            setPadding(UiUtils.dpToPx(getContext(), 5.0F), 0, 0, UiUtils.dpToPx(getContext(), 10.0F));
        }

        if (expandOnRender) {
            expand();
            expandOnRender = false;
        }
        setVisibility(count != 0 ? VISIBLE : GONE);

        // A user tap does not set the pending flag, so re-rendering after it leaves the current
        // selection styling as it is.
        if (selectionPending) {
            setSelected(selectedPositions);
            selectionPending = false;
        }
    }

    @NonNull
    private LinearLayout createRow() {
        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        return rowView;
    }

    /**
     * Width is trimmed text width plus the label's horizontal padding and the label margins, which
     * matches what the row actually consumes.
     */
    private float measureLabelWidth(@NonNull TextView labelView) {
        return labelView.getPaint().measureText(labelView.getText().toString().trim())
                + labelView.getPaddingRight() + labelView.getPaddingLeft()
                + labelParams.leftMargin + labelParams.rightMargin;
    }

    /**
     * 展开的箭头
     */
    @NonNull
    private ImageView createExpandArrow() {
        ImageView view = new android.widget.ImageView(getContext());
        view.setPadding(
                UiUtils.dpToPx(getContext(), 10.0F),
                UiUtils.dpToPx(getContext(), 10.0F),
                UiUtils.dpToPx(getContext(), 10.0F),
                UiUtils.dpToPx(getContext(), 10.0F));
        view.setVisibility(GONE);
        view.setImageResource(R.drawable.ic_open_arrow);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
        return view;
    }

    /**
     * Returns the cached view for this position, detached from its old row so it can be added
     * again, or a new view styled from the provider. Cached views are not restyled.
     */
    private TextView obtainLabelView(int position) {
        LabelAttributes attributes = null;
        if (attributesProvider != null) {
            attributes = attributesProvider.getAttributes(position);
            // Each label gets a freshly built selector drawable instead of one shared instance.
            attributes.background = getBackGroundDrawable();
        }
        LabelTextView labelView = (LabelTextView) positionViews.get(position);
        if (labelView == null) {
            labelView = new LabelTextView(getContext());
            if (attributes != null) {
                labelView.applyAttributes(attributes);
            }
        } else {
            LinearLayout labelParent = (LinearLayout) labelView.getParent();
            labelParent.removeView(labelView);
        }
        return labelView;
    }

    @NonNull
    private Drawable getBackGroundDrawable() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable selectState = new GradientDrawable();
        selectState.setStroke(UiUtils.dpToPx(getContext(), 1.0F), ContextCompat.getColor(getContext(), R.color.blue));
        selectState.setCornerRadius(UiUtils.dpToPx(getContext(), 1.0F));
        selectState.setColor(ContextCompat.getColor(getContext(), R.color.white));

        GradientDrawable normalState = new GradientDrawable();
        normalState.setStroke(UiUtils.dpToPx(getContext(), 1.0F), ContextCompat.getColor(getContext(), R.color.line));
        normalState.setCornerRadius(UiUtils.dpToPx(getContext(), 1.0F));
        normalState.setColor(ContextCompat.getColor(getContext(), R.color.white));
        states.addState(new int[]{android.R.attr.state_selected}, selectState);
        states.addState(new int[]{android.R.attr.state_pressed}, selectState);
        states.addState(new int[]{android.R.attr.state_focused}, selectState);
        states.addState(new int[]{}, normalState);
        return states;
    }

    /**
     * In single-select mode, tapping the already selected label returns early and the listener is
     * not called. In multi-select mode a tap toggles membership, so the set may become empty.
     */
    private void onLabelSelected(View currentSelected, Integer position) {
        if (!multiSelect) {
            if (selectedPositions.contains(position)) {
                return;
            }
            selectedPositions.clear();
            selectedPositions.add(position);
            setSelected(selectedPositions);
        } else {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
            setSelected(selectedPositions);
        }
        if (labelClickListener != null) {
            labelClickListener.onLabelClick(currentSelected, position);
        }
    }

    /**
     * 为Label设置选中状态.
     *
     * @param selectedPositions 需要被选中的Position
     */
    private void setSelected(Set<Integer> selectedPositions) {
        // The first pass clears every label and restores the normal text colour. The second marks
        // the selected positions, so a stale selection never survives.
        for (int i = 0; i < labelAdapter.getCount(); i++) {
            View view = positionViews.get(i);
            view.setSelected(false);
            LabelAttributes attributes = getLabelAttributes(i);
            if (attributes != null) {
                ((TextView) view).setTextColor(attributes.textColor);
            }
        }
        for (int i = 0; i < labelAdapter.getCount(); i++) {
            View view = positionViews.get(i);
            // Positions in the set with no matching label index are ignored.
            for (Integer selectPosition : selectedPositions) {
                if (i == selectPosition) {
                    view.setSelected(true);
                    LabelAttributes attributes = getLabelAttributes(i);
                    if (attributes != null) {
                        ((TextView) view).setTextColor(attributes.selectedTextColor);
                    }
                }
            }
        }
    }

    @Nullable
    private LabelAttributes getLabelAttributes(int position) {
        return attributesProvider != null ? attributesProvider.getAttributes(position) : null;
    }

    private void expand() {
        int count = getChildCount();
        // Shows every child, the arrow too unless hideArrow() was called, and flips the arrow icon.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(child == expandArrow && arrowHidden ? GONE : VISIBLE);
        }
        // The icon switches to the close arrow so the next arrow tap calls collapse().
        expandArrow.setImageResource(R.drawable.ic_close_arrow);
        expanded = true;
    }

    private void collapse() {
        int count = getChildCount();
        // Starts at child maxRow, the first overflow row, and stops before the last child so the
        // arrow stays visible. Example: with maxRow 2 and children [row0, row1, row2, arrow], only
        // row2 is hidden.
        for (int i = maxRow; i < count - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }
        expandArrow.setImageResource(R.drawable.ic_open_arrow);
        expanded = false;
    }

    public void setLabelAdapter(LabelAdapter adapter) {
        this.labelAdapter = adapter;
    }

    /**
     * Must be called after the adapter and any selection setters; none of the setters re-render by
     * themselves.
     */
    public void refresh() {
        renderLabels();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setLabelAttributesListener(LabelAttributesProvider listener) {
        this.attributesProvider = listener;
    }

    public void setLabelRowAttributes(LinearLayout.LayoutParams lp) {
        this.rowParams = lp;
    }

    public void setLabelAttributes(LinearLayout.LayoutParams lp) {
        this.labelParams = lp;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void hideArrow() {
        arrowHidden = true;
    }

    /**
     * 设置是否为多选
     *
     * @param isMulti multi true is multi select
     */
    public void setIsMultiSelect(boolean isMulti) {
        multiSelect = isMulti;
    }

    /**
     * 设置默认下标.
     *
     * @param defaultPosition defaultPosition index
     */
    public void setDefaultPosition(int defaultPosition) {
        // Replaces any earlier selection with this single position and marks it to be applied on
        // the next refresh().
        selectionPending = true;
        this.defaultPosition = defaultPosition;
        selectedPositions.clear();
        selectedPositions.add(this.defaultPosition);
    }

    /**
     * 设置选中positions.
     *
     * @param selectPositions 被选择的topList
     */
    public void setSelectPositionList(Set<Integer> selectPositions) {
        // A null or empty set clears the selection entirely.
        selectionPending = true;
        selectedPositions.clear();
        if (selectPositions != null && !selectPositions.isEmpty()) {
            selectedPositions.addAll(selectPositions);
        }
    }

    /**
     * Returns the live internal set, so later taps change what the caller holds.
     */
    public Set<Integer> getSelectPosList() {
        return selectedPositions;
    }

    /**
     * The returned attributes have their background overwritten with the view's own selector
     * before use.
     */
    public interface LabelAttributesProvider {

        @NonNull
        LabelAttributes getAttributes(int position);
    }

    public interface OnLabelClickListener {

        void onLabelClick(View currentSelected, int position);
    }

    public interface LabelAdapter {

        @NonNull
        CharSequence getLabelText(int position);

        int getCount();
    }

    /**
     * textSize is read as pixels; the padding values also feed the width measurement that drives
     * row wrapping.
     */
    public static class LabelAttributes {

        public int textSize;
        public int textColor;
        public int selectedTextColor;
        public Drawable background;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
    }

    private class LabelTextView extends AppCompatTextView {

        private Paint borderPaint = new Paint();

        public LabelTextView(@NonNull Context context) {
            super(context);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.secondary));
            borderPaint.setStrokeWidth(1f);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        public void applyAttributes(@NonNull LabelAttributes attributes) {
            // Labels are single-line and end-ellipsized, so a label too long for the row is
            // truncated instead of wrapping.
            setSingleLine();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.textSize);
            setEllipsize(TextUtils.TruncateAt.END);
            setTextColor(attributes.textColor);
            // Text is centred only when a background is supplied.
            if (attributes.background != null) {
                setBackgroundDrawable(attributes.background);
                setGravity(Gravity.CENTER);
            }
            // 此处设置padding，然后去计算宽度
            setPadding(
                    attributes.paddingLeft,
                    attributes.paddingTop,
                    attributes.paddingRight,
                    attributes.paddingBottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }
}
