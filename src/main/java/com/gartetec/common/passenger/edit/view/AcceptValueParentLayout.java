/*
 * A LinearLayout that reads a value from one child implementing TransmitValue and returns it as a
 * String, applying visibility and emptiness rules. The value child is set with setValueChild, with
 * setDefaultChecked, or automatically when a TransmitValue view is added, so with several such
 * children the last one added or set is used. getValue requires a value child, returns null while
 * the layout is GONE, and throws NoValueException for a null value unless setCanBeEmpty(true) was
 * called.
 */
package com.gartetec.common.passenger.edit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.common.passenger.edit.exception.NoValueException;

/**
 * 添加了一个TransmitValue子View，根据这个子View能获取到值 --- 直接看 getValue() 方法
 */
public class AcceptValueParentLayout extends LinearLayout {
    /**
     * 值接收者
     */
    private TransmitValue valueChild;

    /**
     * 表示是否可以为空
     */
    private boolean canBeEmpty = false;

    /**
     * Constructor.
     */
    public AcceptValueParentLayout(Context context) {
        super(context);
    }

    /**
     * Constructor.
     */
    public AcceptValueParentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     */
    public AcceptValueParentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置提供值的子View
     */
    public void setValueChild(TransmitValue child) {
        this.valueChild = child;
    }

    /**
     * 默认勾选给定的子View，并由它提供值
     */
    public void setDefaultChecked(TransmitGenderRadioButton child) {
        child.setChecked(true);
        setValueChild(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload of ViewGroup, including the one layout inflation uses, ends here,
        // so a TransmitValue declared in XML is registered without an explicit setValueChild call.
        if (child instanceof TransmitValue) {
            //如果发现是TransmitValue的对象，便可以获取他传的值
            setValueChild(((TransmitValue) child));
        }
    }

    /**
     * 获取子View传递的值
     *
     * @return 成功获取到的value，不可见时为null
     * @throws NoValueException 值不能为空却没有值
     */
    @Nullable
    public String getValue() throws NoValueException {
        String value = null;
        // A missing value child is a setup error and is thrown unchecked, unlike NoValueException,
        // which callers must handle.
        if (valueChild == null) {throw new RuntimeException("TransmitValueChild can not be empty !!!");}
        //需要验证的是visibilty，如果为gone的话本来就不应该有值
        //还有就是如果不能为空的话需要判断是否真的为空
        if (getVisibility() != View.GONE) {
            Object result = valueChild.getValue();
            // Only null counts as empty here, so an empty string from a text child passes this
            // check.
            if (!canBeEmpty && result == null) {throw new NoValueException();}
            value = result == null ? null : String.valueOf(valueChild.getValue());
        }
        return value;
    }

    /**
     * 设置值是否可以为空
     */
    public void setCanBeEmpty(boolean canBeEmpty) {
        this.canBeEmpty = canBeEmpty;
    }
}
