/*
 * Drawable wrapper that paints an icon and, once setCount receives a positive number, a red circle
 * with the count in white at its top-right corner. setCount stores the text and the draw flag and
 * requests a redraw; draw paints the icon over the full bounds first and the badge on top of it.
 * Alpha, color filter and intrinsic size are passed through to the wrapped icon when there is one.
 */
package cyratix.invesfleetmobile.principal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();

    private Drawable mIcon;//original drawable 也就是icon的drawable
    private String mCount ="";
    private boolean mWillDraw;

    public BadgeDrawable(Drawable mIcon) {
        this.mIcon = mIcon;

        // 初始化画刷
        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(22);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        mCount = String.valueOf(count);
        // A count of zero or less hides the badge, though its text is still stored.
        mWillDraw = (count > 0);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        //画原始图标
        if(mIcon != null){
            mIcon.setBounds(getBounds());
            mIcon.draw(canvas);
        }

        if (!mWillDraw) return;
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        // Position the badge in the top-right corner of the icon.

        float radius = Math.max(width, height) / 2 / 2.2f;

        float centerX = bounds.right - radius - 2.0f;
        float centerY = bounds.top + radius + 2.0f;

        // 指定点画背景
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        // 居中绘制数量 (FontMetrics can also be used.)
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // drawText takes a baseline, so half the measured text height is added to the circle
        // centre to centre the digits vertically, then nudged up 2 px.
        float textY = centerY + (mTxtRect.bottom - mTxtRect.top) / 2.0f - 2.0f;
        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        if(mIcon != null){
            mIcon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if(mIcon != null){
            mIcon.setColorFilter(cf);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if(mIcon != null){
            return mIcon.getIntrinsicWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        if(mIcon != null){
            return mIcon.getIntrinsicHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public int getOpacity() {
        return -3;//PixelFormat.TRANSLUCENT;
    }

}
