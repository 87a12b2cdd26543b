// Stand-in for MaterialStepperView's VerticalStepperItemView: a small replacement, since no registry here serves it.
package moe.feng.common.stepperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalStepperItemView extends LinearLayout {
    public VerticalStepperItemView(Context context) {
        this(context, null);
    }

    public VerticalStepperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
