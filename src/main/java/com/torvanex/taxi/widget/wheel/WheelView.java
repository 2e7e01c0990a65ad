/*
 * Wheel picker: onDraw paints five item texts centred on currentItem and shifted by offset.
 * onTouchEvent feeds drag distances to scroll, which moves offset and steps currentItem each time
 * half an item is passed. On release, settle animates offset back to zero and ends the drag. The
 * changing listeners hear each step through setCurrentItem, and the scrolling listeners hear the
 * drag's start and its settled end.
 */
package com.torvanex.taxi.widget.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.torvanex.taxi.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各两项，上下拖动改变当前项，松手后回到正中。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int itemHeight;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private ArrayWheelAdapter<?> adapter;

	private int currentItem;

	private boolean cyclic;

	private Interpolator interpolator;

	/** Vertical shift of the items while dragged, within half an item of the centre. */
	private int offset;

	private float lastY;

	private boolean scrolling;

	private ValueAnimator settleAnimator;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		// 40 dp in pixels; onMeasure asks for five of these in height.
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Tells the changing listeners when the index differs from the current one. */
	public void setCurrentItem(int index) {
		if (index != currentItem) {
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, index);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** Used when the wheel settles back to the centre after a drag. */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// Baseline of the current item: the view's middle plus offset, corrected by half of ascent
		// plus descent (ascent is negative) so that the middle of the text sits on that line.
		float baseline = getHeight() / 2 + offset - (paint.ascent() + paint.descent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			// Cyclic example with 10 items: current 0 and i of -2 give ((-2 % 10) + 10) % 10 = 8,
			// since Java's % keeps the sign of -2. Without cyclic, indexes outside 0..count-1 are
			// skipped, which leaves blank slots at the ends.
			int index = cyclic ? ((currentItem + i) % count + count) % count : currentItem + i;
			if (index >= 0 && index < count) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2, baseline + i * itemHeight, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// cancel also calls onAnimationEnd, so before the new drag offset returns to 0,
			// scrolling is cleared and the finish listeners run.
			if (settleAnimator != null) {
				settleAnimator.cancel();
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted();
				}
			}
			scroll((int) (event.getY() - lastY));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				settle();
			}
			break;
		}
		return true;
	}

	/** Moves the items by dy; each half item passed makes the neighbour the current item. */
	private void scroll(int dy) {
		int count = adapter.getItemsCount();
		offset += dy;
		// With itemHeight 80, an offset of 100 is past 40, so step is -1, offset becomes 20 and
		// the previous item becomes current; dragging down brings earlier items to the centre.
		while (Math.abs(offset) > itemHeight / 2) {
			int step = offset > 0 ? -1 : 1;
			int next = cyclic ? (currentItem + step + count) % count : currentItem + step;
			// At a non-cyclic end the drag is dropped instead of being carried past the first or
			// last item.
			if (next < 0 || next >= count) {
				offset = 0;
				break;
			}
			offset += step * itemHeight;
			setCurrentItem(next);
		}
		invalidate();
	}

	private void settle() {
		// Animates from the leftover offset, which is within half an item, back to 0; a null
		// interpolator makes the animation linear.
		settleAnimator = ValueAnimator.ofInt(offset, 0);
		settleAnimator.setInterpolator(interpolator);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		settleAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				offset = 0;
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished();
				}
			}
		});
		settleAnimator.start();
	}
}
