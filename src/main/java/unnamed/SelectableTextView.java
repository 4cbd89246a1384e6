package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class SelectableTextView
        extends TextView {
    public SelectableTextView(Context context) {
        super(context);
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // -1 is opaque white as an ARGB int; the constant is the unselected color.
        this.setTextColor(selected ? -1 : 2030043135);
    }
}
