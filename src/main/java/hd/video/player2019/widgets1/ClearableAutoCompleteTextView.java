/*
 * An AutoCompleteTextView inflatable from layout XML; its one constructor passes context and
 * attributes straight to the superclass.
 */
package hd.video.player2019.widgets1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
