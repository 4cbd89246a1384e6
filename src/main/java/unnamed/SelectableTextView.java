package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public final class SelectableTextView
        extends TextView {
    public SelectableTextView(Context context) {
        super(context);
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // The number is the unselected color, white at alpha 0x78.
        this.setTextColor(selected ? Color.WHITE : 2030043135);
    }
}
