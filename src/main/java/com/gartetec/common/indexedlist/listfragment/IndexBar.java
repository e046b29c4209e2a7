/*
 * Draws a vertical strip of section labels, any header sections given to setSections followed by A
 * to Z, and turns a finger's position on it into a selected section. setSections builds the label
 * array and calls loadLetterPositions, which counts database rows per section to record where each
 * section starts in the list. Only then is the bar enabled and made visible. onDraw and
 * dispatchTouchEvent split the same span, from the view's top on screen to the screen's bottom,
 * into equal rows, so a touched row matches the drawn label. Selections go to the listener, which
 * reads the start positions through getLetterPositionMap.
 */
package com.gartetec.common.indexedlist.listfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.database.DbEntity;
import app.util.StringUtils;
import app.util.SystemUtils;
import app.database.DatabaseHelper;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 右侧的索引控件
 */
public  class IndexBar extends View {

    /** 索引控件上显示的字母（A-Z） */
    public static final String[] LETTERS =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Shared by every label; onDraw sets colour, size and typeface for each label and resets it
     * afterwards, so a highlight never carries over to the next label.
     */
    @NonNull
    private Paint paint = new Paint();

    /** 被选中的索引字母的索引ID，临时变量，仅用于选择判断 */
    private int selectedIndex = -1;
    /** 右侧索引列表字母集合 */
    private String[] sections;
    /** 索引条目是否可用 */
    private boolean enabled = false;
    /**
     * Filled by getLocationOnScreen in onDraw; index 1 is the view's top edge in screen pixels.
     */
    @NonNull
    private int[] location = new int[2];
    /** 屏幕高度 */
    private int screenHeight;
    /**
     * Receives touch start and stop and section changes; while it is null, dispatchTouchEvent
     * never moves selectedIndex, so no label gets highlighted.
     */
    private OnTouchingLetterChangedListener listener;
    /** 记录字母首个索引的位置(key= 字母, value= 列表项所在位置) */
    private Map<String, Integer> letterPositions;

    public interface OnTouchingLetterChangedListener {
        /** 返回当前滑动到的字母 */
        void onLetterSelected(String letter);

        /** 当前是否有触摸事件，false: 手指移开 ；true：手指接触并移动 */
        void onTouchingChanged(boolean touching);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until setSections supplies labels.
        setVisibility(GONE);
        // Read once; both the drawn and the touchable span reach down to this screen height rather
        // than to the view's own bottom.
        screenHeight = SystemUtils.getDisplayMetrics(getContext()).heightPixels;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Only setSections sets enabled, after filling sections, so sections here is non-null and
        // holds at least the 26 letters.
        if (enabled) {
            getLocationOnScreen(location);
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));
            int height = screenHeight - location[1] - getPaddingBottom() - getPaddingTop();
            int width = getWidth();
            // Integer division: a 1300 px span over 28 sections gives rows of 46 px, leaving the
            // last 12 px unused.
            int singleHeight = height / sections.length;
            for (int i = 0; i < sections.length; i++) {
                String item = sections[i];

                paint.setColor(ContextCompat.getColor(getContext(), R.color.hint));
                paint.setAntiAlias(true);
                // Colour, antialiasing and size are set again for each label because reset at the
                // end of the loop clears them.
                paint.setTextSize(getResources().getDimension(R.dimen.text_size_small));
                // Labels StringUtils.isChinese accepts use the regular face; all others are drawn
                // bold.
                if (StringUtils.isChinese(item)) {
                    paint.setTypeface(Typeface.DEFAULT);
                } else {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // 选中的状态
                if (i == selectedIndex) {
                    // The selected row gets a fixed blue and fake bold, overriding the hint colour
                    // set above.
                    paint.setColor(Color.parseColor("#3399ff"));
                    paint.setFakeBoldText(true);
                }
                // X坐标等于中间-字符串宽度的一半.
                float xPos = width / 2 - paint.measureText(item) / 2;
                // yPos is the text baseline in the middle of the row; with 46 px rows, row 2 gets
                // 46*2 + 23 = 115 plus the top padding.
                float yPos = singleHeight * i + singleHeight / 2 + getPaddingTop();
                canvas.drawText(item, xPos, yPos, paint);
                paint.reset();// 重置画笔
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // When disabled, touches are not consumed and reach the views beneath; when enabled, every
        // event is consumed by returning true.
        if (enabled) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The touch span is measured from the view's top on screen to the bottom of the
            // screen, minus vertical padding, as onDraw measures it.
            final int Y = screenHeight - location[1] - getPaddingBottom() - getPaddingTop();
            final int action = event.getAction();
            final float y = event.getY();
            // Kept so that a move within the same row reports nothing.
            final int oldIndex = selectedIndex;
            // For example, y = 650 with Y = 1300, no padding and 28 sections maps to row 14.
            // Touches above the top or past the last row give out-of-range indices, which are
            // filtered out below.
            final int newIndex = (int) ((y - getPaddingTop()) / Y * sections.length);
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling restores a lighter translucent background, tells the
                    // listener touching ended and clears the highlight.
                    setBackgroundColor(Color.parseColor("#40FFFFFF"));
                    // 通知触摸结束
                    if (listener != null) {
                        listener.onTouchingChanged(false);
                    }
                    selectedIndex = -1;
                    invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Pressing darkens the background.
                    setBackgroundColor(Color.parseColor("#40000000"));
                    if (listener != null) {
                        listener.onTouchingChanged(true);
                    }
                    // 按下时同样选中当前字母
                case MotionEvent.ACTION_MOVE:
                    // ACTION_DOWN falls through to here, so the row under the first touch is
                    // selected at once. Only a change of row is reported, and indices outside 0 to
                    // sections.length - 1 keep the previous selection.
                    if (oldIndex != newIndex && listener != null) {
                        if (newIndex >= 0 && newIndex < sections.length) {
                            listener.onLetterSelected(sections[newIndex]);
                            selectedIndex = newIndex;
                            invalidate();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public <T extends DbEntity> void setSections(@NonNull Context context,
                                                 Class<T> entityClass, boolean sectionByChinese,
                                                 String startCity, @Nullable String[] specialSections) {
        List<String> sectionsList = new ArrayList<>();
        // Header sections come first, so they sit above A in the bar, matching the fragment's
        // cursor, where header rows precede the host's rows.
        if (specialSections != null && specialSections.length > 0) {
            sectionsList.addAll(Arrays.asList(specialSections));
        }
        sectionsList.addAll(Arrays.asList(LETTERS));
        sections = sectionsList.toArray(new String[sectionsList.size()]);// 将多种类别的字母合并
        // Positions are loaded before the bar is enabled, so once it is touchable the map exists
        // for the listener.
        loadLetterPositions(context, entityClass, sectionByChinese, startCity);
        if (sections != null && sections.length > 0) {
            enabled = true;
            invalidate();
            setVisibility(VISIBLE);
        }
    }

    /**
     * 根据当前显示列表中各个字母下包含的列表项数目,设置首字母所在列表中的位置
     */
    public <T extends DbEntity> void loadLetterPositions(@NonNull Context context,
                                                         Class<T> entityClass, boolean sectionByChinese,
                                                         String startCity) {
        Map<String, Integer> letterPositionMap = new HashMap<>();
        // Running row count: each section starts where the rows of all earlier sections end.
        int i = 0;
        for (String letter : sections) {
            int count = countSections(context, entityClass, sectionByChinese, startCity, letter);
            // Example: two header sections counting 2 rows each, then A with 5 rows and B with
            // none give header1→0, header2→2, A→4, B→-1, C→9. An empty section maps to -1 and adds
            // nothing to the total.
            if (count > 0) {
                letterPositionMap.put(letter, i);
                i += count;
            } else {
                letterPositionMap.put(letter, -1);
                i += count;
            }
        }
        // Rebuilt on every call, so the map always has exactly one entry per current section.
        letterPositions = letterPositionMap;
    }

    private <T extends DbEntity> int countSections(@NonNull Context context,
                                                   Class<T> entityClass, boolean sectionByChinese,
                                                   String startCity, @NonNull String section) {
        int result = 0;
        // An empty label counts as no rows.
        if (TextUtils.isEmpty(section)) {
            result = 0;
        } else if (StringUtils.isChinese(section)) {
            // Taken as a header and counted as 2 rows without a query, the title row plus content
            // row IndexedListFragment adds for each header.
            result = 2;
        } else {
            String sql;
            Object[] args;
            // Upper-cased so it compares equal with UPPER(section_title) regardless of the stored
            // case.
            section = section.toUpperCase(Locale.getDefault());
            // With sectionByChinese and a start city, only rows of that start city are counted;
            // is_station must be "0" in both forms. Positions are only right if the list cursor
            // uses the same filters and row order.
            if (sectionByChinese && !TextUtils.isEmpty(startCity)) {
                sql = "UPPER(section_title) = ? AND is_station=? AND start_city=?";
                args = new Object[]{section, "0", startCity};
            } else {
                sql = "UPPER(section_title) = ? AND is_station=?";
                args = new Object[]{section, "0"};
            }
            // One count query for each letter section, run on the calling thread.
            result = DatabaseHelper.getInstance(context).query(entityClass)
                    .where(sql, args).count();
        }
        return result;
    }

    /**
     * Null until setSections has run; each section maps to its first list position or -1.
     */
    public Map<String, Integer> getLetterPositionMap() {
        return letterPositions;
    }
}
