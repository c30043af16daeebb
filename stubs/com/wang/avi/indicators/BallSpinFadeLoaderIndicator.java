// Stand-in for the BallSpinFadeLoaderIndicator of AVLoadingIndicatorView, written for this app: a
// ring of eight dots where the lit dot runs round and the ones behind it shrink and fade.
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class BallSpinFadeLoaderIndicator extends Drawable implements Animatable {
    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, DOTS);
    private int alpha = 255;
    private float phase;

    public BallSpinFadeLoaderIndicator() {
        // The dots are always white, since this stub has no setColor, unlike the library's
        // indicators, whose colour can be set.
        paint.setColor(Color.WHITE);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float dotRadius = size / 10f;
        float ringRadius = size / 2f - dotRadius;
        for (int i = 0; i < DOTS; i++) {
            // 1 for the dot the phase has just reached, falling towards 0 for the ones behind it.
            float fade = 1f - ((phase - i) % DOTS + DOTS) % DOTS / DOTS;
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha((int) (alpha * (0.3f + 0.7f * fade)));
            canvas.drawCircle(b.exactCenterX() + ringRadius * (float) Math.cos(angle),
                    b.exactCenterY() + ringRadius * (float) Math.sin(angle),
                    dotRadius * (0.4f + 0.6f * fade), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
