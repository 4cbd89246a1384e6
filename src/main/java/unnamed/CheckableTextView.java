/*
 * A text view whose text colour follows its selected state: opaque white when selected, dimmed
 * white otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public final class CheckableTextView extends
    TextView 
{
    public CheckableTextView (final Context context)
    {
        super (context);
    }

    @Override
    public final void setSelected (final boolean selected)
    {
        super.setSelected (selected);

        int color;
        if (selected == true)
        {
            color = Color.WHITE;
        }
        else
        {
            // An ARGB value: white with alpha 0x78, about 47 percent opacity, used for unselected
            // text.
            color = 0x78ffffff;
        }

        setTextColor (color);
    }
}
