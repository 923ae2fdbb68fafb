/*
 * Each draw rebuilds one reused Path to the view's current size and clips the canvas to it before
 * the normal image drawing runs.
 */
package hd.video.player2019.widgets1.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded by clipping what it draws.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Six density-independent pixels, e.g. 12 px on a density-2 screen.
        float radius = 6 * getResources().getDisplayMetrics().density;
        // Reset clears the previous frame's shape, so the path does not gain one rectangle per
        // draw.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
