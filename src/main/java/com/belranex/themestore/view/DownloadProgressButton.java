package com.belranex.themestore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranex.themestore.R;

/**
 * A button that draws its text over a progress fill. State 0 start, 1 downloading, 2 paused,
 * 3 done; each has its own colour, and a disabled button is grey.
 */
public class DownloadProgressButton extends TextView {
    private static final int[] STATE_COLORS = {0xFF24BDF9, 0xFF24BDF9, 0xFFFF9341, 0xFF1AA260};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = 0;
    private float mProgress = 100;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.download);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    /**
     * Shows text over a fill of progress percent; whole = true fills the button whatever the
     * progress, for a label such as "启用" rather than a progress readout.
     */
    public void setProgressText(String text, float progress, boolean whole) {
        mProgress = whole ? 100 : progress;
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(0xFF555555);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(isEnabled() ? STATE_COLORS[mState] : 0xFF888888);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100, getHeight(), mPaint);
        super.onDraw(canvas);
    }
}
