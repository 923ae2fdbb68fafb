/*
 * A TextView for layout XML whose only constructor forwards context and attributes unchanged.
 */
package hd.video.player2019.widgets1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
