// Stands in for androidx LinearLayoutManager: rows stacked vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
    public LinearLayoutManager(Context context)
    {
    }
}
