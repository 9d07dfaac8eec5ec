// Stands in for androidx RecyclerView: a plain list that builds every row through its adapter, once a layout manager is set.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout
{
    public Adapter adapter;
    public LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout's app:layoutManager names the manager class, as in the library.
        String name = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layoutManager");
        if (name != null)
        {
            try
            {
                layoutManager = (LayoutManager) Class.forName(name).getConstructor(Context.class).newInstance(context);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Could not make layout manager " + name, e);
            }
        }
    }

    public void setAdapter(Adapter adapter)
    {
        this.adapter = adapter;
        adapter.a.recyclerView = this;
        fill();
    }

    /** Rebuilds the rows; with no layout manager nothing is laid out, as in the library. */
    void fill()
    {
        removeAllViews();
        if (layoutManager == null)
        {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder>
    {
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    /** The adapter's observers; b() tells them the data changed. */
    public static final class AdapterDataObservable
    {
        RecyclerView recyclerView;

        public void b()
        {
            if (recyclerView != null)
            {
                recyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder
    {
        public final View itemView;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager
    {
    }
}
