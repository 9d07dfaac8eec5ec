package layouts;

import androidx.gridlayout.widget.GridLayout;

/**
 * Layout params of one card in an options grid.
 */
public class GridItemParams extends GridLayout.LayoutParams {
    /** Margins left undefined (GridLayout's default-margin marker) become 0. */
    public void applyDefaults() {
        if (leftMargin == Integer.MIN_VALUE) leftMargin = 0;
        if (topMargin == Integer.MIN_VALUE) topMargin = 0;
        if (rightMargin == Integer.MIN_VALUE) rightMargin = 0;
        if (bottomMargin == Integer.MIN_VALUE) bottomMargin = 0;
    }
}
