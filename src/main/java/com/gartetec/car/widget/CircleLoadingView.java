/*
 * Draws a 270-degree ring gauge, open at the bottom and with round end dots, and stacks its child
 * views in the ring's centre. A main-thread Handler ticks once a second. Each tick reports elapsed
 * milliseconds to the OnProgressListener, advances elapsed while running is set and elapsed is
 * below duration, otherwise resets to idle, and always redraws. dispatchDraw turns elapsed into a
 * progress arc plus a dot moving on the same circle. Geometry is computed from the screen width,
 * not the measured width, and is rebuilt when a child is too wide for the ring.
 */
package com.gartetec.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.androidcommon.ui.ToastUtils;

import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.bus.orderdetail.OrderProgressView;

public class CircleLoadingView extends ViewGroup {
	/** 圆的半径 **/
	private int radius;
	/** 屏幕宽度 **/
	private int screenWidth;
	/** 线宽 **/
	private int strokeWidth;
	/** 线宽半径 **/
	private float halfStroke;
	/** 基础圆布局 **/
	private final RectF arcBounds = new RectF();
	/** 推进移动的消息 **/
	private final int messageStart = 1;
	/** 停止移动的消息 **/
	private final int messageStop = 2;
	/** 基础圆笔迹 **/
	private Paint basePaint = new Paint();
	/** 基础圆颜色 **/
	private int baseColor = Color.parseColor("#EBF0F3");
	/** 两个端点布局 **/
	private final RectF startDotBounds = new RectF();
	private final RectF endDotBounds = new RectF();
	/** 端点笔迹 **/
	private Paint dotPaint = new Paint();
	/** 画进度圆弧笔迹 **/
	private Paint progressPaint = new Paint();
	/** 进度圆颜色 **/
	private int progressColor = Color.parseColor("#3791e7");
	/** 进度圆点笔迹 **/
	private Paint progressDotPaint = new Paint();
	/** 开始端点布局 **/
	private final RectF dotBounds = new RectF();
	/** 进度圆点布局 **/
	private final RectF movingBounds = new RectF();
	/** 进度圆当前角度 **/
	private int currentAngle = 45;
	/** 当前执行时间 **/
	long elapsed = 0;
	/** 等待时间 **/
	private final long interval = 1000;
	/** 总时长 **/
	long duration;
	/** 是否执行 **/
	boolean running = false;
	/** 内部View的实际高 **/
	private int contentHeight = 0;
	/** 顶部偏移 **/
	private int topOffset;

	Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case messageStart:
				if (null != progressListener) {
					progressListener.onProgress(elapsed);
				}
				// elapsed is reported before it is incremented. With duration 120000 the listener
				// sees 0, 1000, … 120000. The tick after 120000 clears running and resets elapsed
				// to 0, which hides the progress arc.
				if (elapsed < duration && running) {
					handler.sendEmptyMessageDelayed(messageStart, interval);
					elapsed += interval;
				} else {
					handler.removeMessages(messageStart);
					running = false;
					elapsed = 0;
				}
				invalidate();
				break;
			case messageStop:
				running = true;
				break;
			}
		};
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching drops every pending message, so ticking resumes here if the view was running
		// or had progress. The hasMessages check keeps two tick chains from running at once.
		if ((running || elapsed != 0) && !handler.hasMessages(messageStart)) {
			handler.sendEmptyMessageDelayed(messageStart, interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the tick chain so no message is handled for a detached view.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public CircleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke is 15 dp and the ring's top edge sits 50 dp down. Both must be set before
		// initBounds reads them.
		strokeWidth = ToastUtils.dpToPx(context, 15.0F);
		topOffset = ToastUtils.dpToPx(context, 50.0F);
		initBounds();
	}

	OnProgressListener progressListener;

	public void setCallback(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public interface OnProgressListener {
		public void onProgress(long progress);
	}

	/**
	 * 初始化布局参数
	 */
	private void initBounds() {
		DisplayMetrics dm = ScreenUtils.getDisplayMetrics(this.getContext());
		screenWidth = dm.widthPixels;
		// Integer maths gives radius = 3/8 of the screen width, unless onMeasure has already
		// enlarged it. Example: 1080 px gives radius 405,
		// left 135 and right 945, so the bounds are exactly 2·radius wide.
		radius = Math.max(radius, screenWidth / 2 * 3 / 4);
		// A square of side 2·radius, centred horizontally on the screen, with its top edge at
		// topOffset.
		arcBounds.left = screenWidth / 2 - radius;
		arcBounds.top = topOffset;
		arcBounds.right = screenWidth - arcBounds.left;
		arcBounds.bottom = topOffset + radius * 2;

		basePaint.setAntiAlias(true);
		basePaint.setColor(baseColor);
		basePaint.setStrokeWidth(strokeWidth);
		basePaint.setStyle(Style.STROKE);

		dotPaint.setAntiAlias(true);
		dotPaint.setColor(baseColor);
		dotPaint.setStyle(Style.FILL);
		dotPaint.setStrokeWidth(0);

		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Style.STROKE);
		progressDotPaint.setAntiAlias(true);
		progressDotPaint.setColor(progressColor);
		progressDotPaint.setStyle(Style.FILL);
		progressDotPaint.setStrokeWidth(0);

		// The end dots sit where the 135° and 45° drawing angles meet the circle: radius·sin45
		// left or right of the centre and the same distance below it. With radius 405 the offset
		// truncates to 286.
		int startDotLeft = screenWidth / 2 - computeSinOffset(45, radius);
		int startDotTop = topOffset + radius + computeSinOffset(45, radius);
		// The division is done in integers before the float store, so an odd stroke width loses
		// half a pixel. Each dot is one stroke wide, so it looks like a round cap on the arc.
		halfStroke = strokeWidth / 2;
		startDotBounds.left = startDotLeft - halfStroke;
		startDotBounds.top = startDotTop - halfStroke;
		startDotBounds.right = startDotLeft + halfStroke;
		startDotBounds.bottom = startDotTop + halfStroke;

		int endDotLeft = screenWidth / 2 + computeSinOffset(45, radius);
		int endDotTop = topOffset + radius + computeSinOffset(45, radius);
		endDotBounds.left = endDotLeft - halfStroke;
		endDotBounds.top = endDotTop - halfStroke;
		endDotBounds.right = endDotLeft + halfStroke;
		endDotBounds.bottom = endDotTop + halfStroke;

		// Same square as the start dot, drawn in the progress colour once progress begins.
		dotBounds.left = startDotLeft - halfStroke;
		dotBounds.top = startDotTop - halfStroke;
		dotBounds.right = startDotLeft + halfStroke;
		dotBounds.bottom = startDotTop + halfStroke;
	}

	public void start() {
		// Two minutes.
		startWithDuration(120000);
	}

	public void finishLoading() {
		// Stops advancing. The next tick reports the current elapsed, then resets it to 0, which
		// removes the progress drawing.
		running = false;
		handler.sendEmptyMessageDelayed(messageStart, interval);
	}

	public void startWithDuration(int duration) {
		this.duration = duration;
		// Resets progress but leaves running false. The tick posted below then only reports 0 and
		// stops, unless startLoading sets running before that tick arrives.
		this.running = false;
		this.elapsed = 0;
		handler.sendEmptyMessageDelayed(messageStart, interval);
	}

	public void startLoading() {
		// running is set at once, so a tick already queued by startWithDuration will advance. The
		// delayed messageStop sets it again.
		handler.sendEmptyMessageDelayed(messageStop, interval);
		running = true;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * 绘制移动点
	 */
	private RectF getMovingShap() {
		// Maps the progress angle to a point on the circle in four ranges measured from the arc's
		// start. 0 gives the start dot, 135 gives the top of the circle straight above the centre,
		// and 270 gives the end dot. An angle outside 0..270 keeps the previous point.
		if (currentAngle >= 0 && currentAngle < 45) {
			movingX = screenWidth / 2 - computeCosOffset(45 - currentAngle, radius);
			movingY = topOffset + radius + computeSinOffset(45 - currentAngle, radius);
		} else if (45 <= currentAngle && currentAngle < 135) {
			movingX = screenWidth / 2 - computeCosOffset(currentAngle - 45, radius);
			movingY = topOffset + radius - computeSinOffset(currentAngle - 45, radius);
		} else if (135 <= currentAngle && currentAngle < 225) {
			movingX = screenWidth / 2 + computeCosOffset(225 - currentAngle, radius);
			movingY = topOffset + radius - computeSinOffset(225 - currentAngle, radius);
		} else if (225 <= currentAngle && currentAngle <= 270) {
			movingX = screenWidth / 2 + computeCosOffset(currentAngle - 225, radius);
			movingY = topOffset + radius + computeSinOffset(currentAngle - 225, radius);
		}

		movingBounds.left = movingX - halfStroke;
		movingBounds.top = movingY - halfStroke;
		movingBounds.right = movingX + halfStroke;
		movingBounds.bottom = movingY + halfStroke;
		return movingBounds;
	}

	private int computeSinOffset(int angle, int radius) {
		// The cast truncates toward zero, so offsets can fall up to a pixel short.
		return (int) (radius * Math.sin(angle * Math.PI / 180));
	}

	private int computeCosOffset(int angle, int radius) {
		return (int) (radius * Math.cos(angle * Math.PI / 180));
	}

	private float movingX, movingY;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with this view's own specs. Their summed height and largest width
		// drive the stack and the ring size.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		int contentWidth = 0;
		int tmpHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			tmpHeight += cHeight;
			// Keeps the widest child.
			if (contentWidth <= cWidth) {
				contentWidth = cWidth;
			}
		}
		contentHeight = tmpHeight;
		// A child wider than the chord between the end dots sets the radius to half its width plus
		// 10, but initBounds keeps at least 3/8 of the screen width. At 1080 px the chord is 572.
		// A 900 px child gives radius 460, while a 600 px child gives 310 and the radius stays
		// 405.
		if (contentWidth > computeSinOffset(45, radius) * 2) {
			radius = contentWidth / 2 + 10;
			initBounds();
		}
		setMeasuredDimension(OrderProgressView.measureDimension(widthMeasureSpec, getDesiredWidth()),
				OrderProgressView.measureDimension(heightMeasureSpec, getDesiredHeight()));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int tmpHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			// Children are centred on the screen width and stacked so that the middle of the stack
			// lands on the circle's centre. Example: topOffset 150, radius 405 and two children
			// 100 high put the first at 455 and the second at 555.
			int childLeft = (screenWidth - width) / 2;
			int childTop = topOffset + radius - contentHeight / 2 + tmpHeight;
			child.layout(childLeft, childTop, childLeft + width, childTop + height);
			tmpHeight += height;
		}

	}

	private int getDesiredWidth() {
		return screenWidth;
	}

	private int getDesiredHeight() {
		// Leaves room for half a stroke below the circle's bounding square.
		return topOffset + strokeWidth / 2 + radius * 2;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The track is drawn first, then the two end dots. Angles run clockwise from three
		// o'clock, so a sweep from 135 to 405 leaves the bottom quarter open.
		canvas.drawArc(arcBounds, 135f, 270f, false, basePaint);
		canvas.drawArc(startDotBounds, 315, 360, true, dotPaint);
		canvas.drawArc(endDotBounds, 45, 360, true, dotPaint);
		// The progress arc call below sets currentAngle, which the moving-dot call reads, so these
		// statements must stay in this order.
		if (elapsed != 0) {
			canvas.drawArc(arcBounds, 135, updateAngle(elapsed), false, progressPaint);
			canvas.drawArc(dotBounds, 315, 360, true, progressDotPaint);
			canvas.drawArc(getMovingShap(), currentAngle + 135, 360, true, progressDotPaint);
		}
		// Children are drawn after the rings, so they sit on top.
		super.dispatchDraw(canvas);
	}

	/**
	 * 计算进度
	 */
	private int updateAngle(long elapsed) {
		// The multiply is done in long before the cast. Example: elapsed 60000 of 120000 gives
		// 135. This is reached only with a non-zero elapsed, which a tick produces only while
		// elapsed < duration, so duration is positive here.
		currentAngle = (int) ((270L * elapsed) / duration);
		return currentAngle;
	}

}
