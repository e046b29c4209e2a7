/*
 * Selects which enter and exit transition pair ActivityAnimationHelper applies to an activity.
 */
package app.animation;

public enum ActivityAnimation {
    /**
     * 系统默认的动画，{@link ActivityAnimationHelper#applyTransition} 不做处理
     */
    SYSTEM_DEFAULT,
    /**
     * 从右侧滑入，向左侧滑出
     */
    SLIDE_RIGHT_IN_LEFT_OUT,
    /**
     * 从底部滑入，向顶部滑出
     */
    SLIDE_BOTTOM_IN_TOP_OUT,
    DIALOG
}
