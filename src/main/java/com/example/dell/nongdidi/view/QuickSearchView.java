/*
 * Draws a vertical index bar of 23 entries, the first being "热门" and the rest letters. The view's
 * height is split into equal cells with each label centred in one. A touch or drag reports the
 * entry under the finger to the listener only when the cell changes.
 */
package com.example.dell.nongdidi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引
 */
public class QuickSearchView extends View {
    private static final String[] WORDS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWordChangeListener listener;
    /**
     * -1 means no cell is selected; resetting it on release lets touching the same entry again
     * fire once more.
     */
    private int current = -1;

    public interface OnWordChangeListener {
        void onWordChange(String word);
    }

    public QuickSearchView(Context context) {
        this(context, null);
    }

    public QuickSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnWordChangeListener(OnWordChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: height 460 px gives 20 px cells, so row 2's baseline sits at 40 + 10 +
        // textSize/3.
        float cell = getHeight() / (float) WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            // The first entry is drawn as "热" while the listener still receives the full "热门".
            canvas.drawText(i == 0 ? "热" : WORDS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y 105 in 460 px gives 105/460*23 = 5.25, so 5, "E"; a slightly negative y
            // truncates toward zero to 0, and y at or past the bottom gives 23 or more, which the
            // check rejects.
            int index = (int) (event.getY() / getHeight() * WORDS.length);
            if (index >= 0 && index < WORDS.length && index != current) {
                current = index;
                if (listener != null) listener.onWordChange(WORDS[index]);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }
}
