/*
 * Draws a colour chooser from three regions whose bounds are computed from the view size on every
 * draw and every touch, so the layout follows resizing. The colour is held as hue, saturation,
 * value and alpha, and getColor and setColor convert between these and an ARGB int. A touch down
 * picks the region it lands on, and that down event and the moves after it set the region's
 * component from the finger's position, clamped by fraction, then redraw. Markers show where the
 * current components sit inside their regions.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour panel: a saturation / value square for the current hue, a hue strip on its right and,
 * when visible, an alpha strip below. Touches on a part change the colour it holds.
 */
public class ColorPickerView extends View {

    /**
     * The regions a gesture can be tied to; NONE means the touch began outside all of them.
     */
    static final int NONE = 0, SQUARE = 1, HUE = 2, ALPHA = 3;

    /**
     * Hue runs from 0 to 360, and saturation and value run from 0 to 1, as Color.colorToHSV gives
     * them.
     */
    float hue, saturation, value;
    int alpha = 0xff;
    boolean alphaSliderVisible;
    /**
     * The part a touch started on; the following moves change that part only.
     */
    int touched = NONE;
    /**
     * The strip thickness and the spacing between regions, in pixels for this screen's density.
     */
    final float strip, gap;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strip = 30 * density;
        gap = 10 * density;
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(2 * density);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        invalidate();
    }

    RectF square() {
        // At density 1 on a 360 by 400 view, the square runs to x 320, leaving a 10 px gap and the
        // 30 px hue strip. With the alpha strip showing, the square ends at y 360.
        return new RectF(0, 0, getWidth() - strip - gap, alphaSliderVisible ? getHeight() - strip - gap : getHeight());
    }

    RectF hueStrip() {
        return new RectF(getWidth() - strip, 0, getWidth(), square().bottom);
    }

    RectF alphaStrip() {
        return new RectF(0, getHeight() - strip, square().right, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF square = square(), hueStrip = hueStrip();
        // A white-to-hue gradient across, then transparent-to-black down on top of it, makes
        // saturation grow to the right and value fall downward.
        int pureHue = Color.HSVToColor(new float[]{hue, 1, 1});
        paint.setShader(new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, pureHue, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);
        paint.setShader(new LinearGradient(0, square.top, 0, square.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);
        // Seven stops at 0, 60 … 360 degrees, so the strip starts and ends with red.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60, 1, 1});
        }
        paint.setShader(new LinearGradient(0, hueStrip.top, 0, hueStrip.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueStrip, paint);
        // A black ring on light, unsaturated colours and a white ring elsewhere, so the marker
        // stays visible.
        marker.setColor(value > 0.5f && saturation < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(square.left + saturation * square.width(), square.top + (1 - value) * square.height(), gap / 2, marker);
        marker.setColor(Color.BLACK);
        float hueY = hueStrip.top + hue / 360 * hueStrip.height();
        canvas.drawLine(hueStrip.left, hueY, hueStrip.right, hueY, marker);
        if (alphaSliderVisible) {
            RectF alphaStrip = alphaStrip();
            // The strip fades from the current colour fully transparent to the same colour fully
            // opaque, whatever the current alpha is.
            int opaque = getColor() | 0xff000000;
            paint.setShader(new LinearGradient(alphaStrip.left, 0, alphaStrip.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaStrip, paint);
            float alphaX = alphaStrip.left + alpha / 255f * alphaStrip.width();
            canvas.drawLine(alphaX, alphaStrip.top, alphaX, alphaStrip.bottom, marker);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Checked in order, so a point is matched to the square first. A touch in the gaps
            // gives NONE.
            touched = square().contains(x, y) ? SQUARE : hueStrip().contains(x, y) ? HUE
                    : alphaSliderVisible && alphaStrip().contains(x, y) ? ALPHA : NONE;
        }
        RectF square = square();
        switch (touched) {
            case SQUARE:
                saturation = fraction(x, square.left, square.right);
                value = 1 - fraction(y, square.top, square.bottom);
                break;
            case HUE:
                // The hue strip has the same top and bottom as the square, so the square's bounds
                // measure it. Likewise the alpha strip spans the square's width.
                hue = 360 * fraction(y, square.top, square.bottom);
                break;
            case ALPHA:
                // For example, a finger halfway across gives Math.round(127.5), which is 128.
                alpha = Math.round(255 * fraction(x, square.left, square.right));
                break;
            default:
                // Returning false for a down event outside every region means this view gets no
                // more events from that gesture.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Where position lies between start and end, from 0 to 1.
     */
    static float fraction(float position, float start, float end) {
        // For position 50 between 0 and 200, the result is 0.25. Positions before the start give 0
        // and positions past the end give 1.
        return Math.max(0, Math.min(1, (position - start) / (end - start)));
    }
}
