package com.eltetor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 竖直滚动的选择器：上下拖动换选中项，松手后对齐到最近的一项并回调endSelect
 */
public class ScrollerNumberPicker extends View {

	/** 显示的行数 */
	private static final int SHOW_COUNT = 5;

	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> codes = new ArrayList<String>();

	private int selected = 0;
	/** 拖动中的偏移(px)，向下为正 */
	private float offset = 0;
	private float lastY;

	private int itemHeight;
	private Paint normalPaint;
	private Paint selectPaint;
	private Paint linePaint;

	private OnSelectListener onSelectListener;

	public interface OnSelectListener {
		/** 松手后选中 */
		void endSelect(int id, String code, String text);

		/** 拖动中经过 */
		void selecting(int id, String code, String text);
	}

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		itemHeight = (int) (40 * density);
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setColor(0xff999999);
		normalPaint.setTextSize(15 * scaledDensity);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectPaint.setColor(Color.BLACK);
		selectPaint.setTextSize(18 * scaledDensity);
		selectPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(0xffd9d9d9);
		linePaint.setStrokeWidth(density);
	}

	public void setData(ArrayList<String> names, ArrayList<String> codes) {
		this.names = names == null ? new ArrayList<String>() : names;
		this.codes = codes == null ? new ArrayList<String>() : codes;
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}

	/**
	 * 选中第index项，并回调endSelect
	 */
	public void setDefault(int index) {
		if (index < 0 || index >= names.size()) {
			return;
		}
		selected = index;
		offset = 0;
		invalidate();
		if (onSelectListener != null) {
			onSelectListener.endSelect(selected, getCode(selected), names.get(selected));
		}
	}

	public int getListSize() {
		return names.size();
	}

	public String getSelectedText() {
		if (selected < names.size()) {
			return names.get(selected);
		}
		return "";
	}

	private String getCode(int index) {
		return index < codes.size() ? codes.get(index) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = itemHeight * SHOW_COUNT;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		for (int i = 0; i < names.size(); i++) {
			float y = centerY + (i - selected) * itemHeight + offset;
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			Paint paint = (i == selected) ? selectPaint : normalPaint;
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = y - (fm.ascent + fm.descent) / 2;
			String text = names.get(i) == null ? "" : names.get(i);
			canvas.drawText(text, centerX, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (names.size() == 0) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			int old = selected;
			while (offset > itemHeight / 2f && selected > 0) {
				selected--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2f && selected < names.size() - 1) {
				selected++;
				offset += itemHeight;
			}
			// 到头了不能再拖
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
			if (old != selected && onSelectListener != null) {
				onSelectListener.selecting(selected, getCode(selected), names.get(selected));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				onSelectListener.endSelect(selected, getCode(selected), names.get(selected));
			}
			break;
		}
		return true;
	}
}
