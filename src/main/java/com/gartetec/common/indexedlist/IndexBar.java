/*
 * A vertical letter index view that stays hidden and inert until setSections is called.
 * setSections builds the titles (any caller-supplied sub-sections, then A to Z) and, through
 * countSections and countItems, maps each title to the list position where its items start, using
 * database row counts. onDraw splits the height from the view's top on screen down to the screen's
 * bottom into equal slices, one per title. dispatchTouchEvent maps a touch's y onto the same
 * slices and reports touch state and letter changes to the listener. Both onDraw and
 * dispatchTouchEvent read sectionTitles, so they do nothing while enabled is false.
 */
package com.gartetec.common.indexedlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.androidcommon.utils.SectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.DbEntity;
import app.database.DbUtils;

/**
 * 字母索引条
 */
public class IndexBar extends View {

    /**
     * The 26 ASCII capitals, always placed after any sub-sections, so the bar holds at least 26
     * titles once set.
     */
    public static final String[] LETTERS = new String[] { //
            "A", "B", "C", "D", "E", "F", "G", //
            "H", "I", "J", "K", "L", "M", "N", //
            "O", "P", "Q", "R", "S", "T", //
            "U", "V", "W", "X", "Y", "Z" //
    };

    /**
     * Null until setSections; its order sets both the drawing order and the touch index mapping.
     */
    private String[] sectionTitles;
    /**
     * Title to first item position in the list, or -1 when the title has no items; null before
     * countSections runs.
     */
    private Map<String, Integer> letterPositionMap;

    private OnTouchingLetterChangedListener letterChangedListener;

    private Paint paint = new Paint();
    /**
     * Index into sectionTitles that is drawn highlighted; -1 means none, and it is reset to -1 on
     * touch up or cancel.
     */
    private int selectedIndex = -1;
    /**
     * Guards onDraw and dispatchTouchEvent, which would otherwise read sectionTitles while it is
     * still null.
     */
    private boolean enabled = false;
    /**
     * Read once from the display metrics in the constructor and not refreshed afterwards.
     */
    private int screenHeight;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        DisplayMetrics dm = AppInfoUtils.getDisplayMetrics(getContext());
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enabled) {
            return;
        }
        int[] position = new int[2];
        getLocationOnScreen(position);
        canvas.drawColor(getResources().getColor(R.color.white));
        // Uses the space from the view's top on screen to the screen's bottom rather than
        // getHeight(), matching dispatchTouchEvent. With a screen height of 1920, the view at y
        // 840 and no padding, this gives 1080; with 27 titles each slice is 40.
        int height = screenHeight - position[1] - getPaddingBottom() - getPaddingTop();
        int width = getWidth();
        int singleHeight = height / sectionTitles.length;
        for (int i = 0; i < sectionTitles.length; i++) {
            String title = sectionTitles[i];
            paint.setColor(getResources().getColor(R.color.hint));
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.text_size_small));
            if (SectionUtils.isSymbol(title)) {
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // width / 2 is integer division before the float subtraction, so the text is centred
            // to within half a pixel.
            float xPos = width / 2 - paint.measureText(title) / 2;
            // Baseline at the middle of slice i; with a slice of 40 and no padding, i = 2 gives 80
            // + 0 + 20 = 100.
            float yPos = singleHeight * i + getPaddingTop() + singleHeight / 2;
            canvas.drawText(title, xPos, yPos, paint);
            // Clears the highlight colour and fake bold so they do not carry over, which is why
            // every paint setting is re-applied on each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false leaves the events unconsumed while the bar is disabled.
        if (!enabled) {
            return false;
        }
        int[] position = new int[2];
        getLocationOnScreen(position);
        int height = screenHeight - position[1] - getPaddingBottom() - getPaddingTop();
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        // Maps y, less top padding, proportionally over the same padded height used by onDraw,
        // then truncates. With height 1080, no padding, 27 titles and y = 500, this gives index 12.
        final int newIndex = (int) (((y - getPaddingTop()) / height) * sectionTitles.length); // 触摸位置对应的标题索引

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.parseColor("#40FFFFFF"));
                if (letterChangedListener != null) {
                    letterChangedListener.onTouchingStateChanged(false);
                }
                // Clearing the selection means the next ACTION_DOWN differs from oldIndex and
                // reports its letter even if it lands on the same slice as before.
                selectedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(Color.parseColor("#40000000"));
                if (letterChangedListener != null) {
                    letterChangedListener.onTouchingStateChanged(true);
                }
                // Notifies and highlights only on a change of slice, and only for an index inside
                // the titles; touches above the top or past the last slice are ignored.
                if (oldIndex != newIndex) {
                    if (letterChangedListener != null && newIndex >= 0 && newIndex < sectionTitles.length) {
                        letterChangedListener.onTouchingLetter(sectionTitles[newIndex]);
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex) {
                    if (letterChangedListener != null && newIndex >= 0 && newIndex < sectionTitles.length) {
                        letterChangedListener.onTouchingLetter(sectionTitles[newIndex]);
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed while the bar is enabled, so views beneath it never see the
        // gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    /**
     * 得到所有的title集合
     *
     * @param dbUtils     数据库工具
     * @param clazz       model class
     * @param subSections 排在字母前面的标题
     */
    public <T extends DbEntity> void setSections(DbUtils dbUtils, Class<T> clazz, String[] subSections) {
        // Sub-sections come first, so a sub-section of "#" makes "#" index 0 and "A" index 1.
        List<String> sectionList = new ArrayList<String>();
        if (subSections != null && subSections.length > 0) {
            sectionList.addAll(Arrays.asList(subSections));
        }
        sectionList.addAll(Arrays.asList(LETTERS));
        sectionTitles = sectionList.toArray(new String[sectionList.size()]);
        // Must come after sectionTitles is assigned, because countSections iterates over it.
        countSections(dbUtils, clazz);
        // The list always holds at least the 26 letters here, so the bar is always enabled and
        // shown.
        if (sectionTitles != null && sectionTitles.length > 0) {
            enabled = true;
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires sectionTitles to be set. Positions are cumulative counts: "#" (fixed count 2) maps
     * to 0, "A" with 5 rows maps to 2, "B" with 0 rows maps to -1 and leaves the running position
     * at 7, and "C" then maps to 7.
     */
    public void countSections(DbUtils dbUtils, Class<? extends DbEntity> clazz) {
        // 计算各个分类的位置(position)
        int position = 0;
        Map<String, Integer> sectionPositionMap = new HashMap<>();
        for (String title : sectionTitles) {
            int count = countItems(dbUtils, clazz, title);
            if (count > 0) {
                sectionPositionMap.put(title, position);
                position += count;
            } else {
                sectionPositionMap.put(title, -1);
                position += count;
            }
        }
        letterPositionMap = sectionPositionMap;
    }

    /**
     * An empty title counts 0; a symbol title always counts 2; a letter title counts the rows
     * whose upper-cased section_title equals the title upper-cased in the default locale, which
     * makes the match case-insensitive.
     */
    private <T extends DbEntity> int countItems(DbUtils dbUtils, Class<T> clazz, String title) {
        int count = 0;
        if (!TextUtils.isEmpty(title)) {
            if (SectionUtils.isSymbol(title)) {
                // 非字母标题固定计为 2 项
                count = 2;
            } else {
                String newTitle = title.toUpperCase(Locale.getDefault());// 大写化
                String selection = "UPPER(section_title)" + "=?";
                String[] selectionArgs = {newTitle};
                count = dbUtils.count(clazz, selection, selectionArgs);
            }
        }
        return count;
    }

    /**
     * @return 列表中的首字母对应的item位置
     */
    public Map<String, Integer> getLetterPositionMap() {
        // Null until countSections has run; titles with no items map to -1.
        return letterPositionMap;
    }

    /**
     * onTouchingStateChanged gets true on down and false on up or cancel; onTouchingLetter fires
     * only when the touched slice changes to a valid title.
     */
    public interface OnTouchingLetterChangedListener {

        /**
         * 字母滚动的回调
         */
        void onTouchingLetter(String letter);

        /**
         * 滚动状态改变
         */
        void onTouchingStateChanged(boolean isTouching);

    }

}
