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
    /** The item animator, the recycler, and how often the animation runner was posted. */
    public Object O0;
    public final Recycler v = new Recycler();
    public int animationPosts;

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
        public boolean recyclable = true;
        public boolean removed;

        public void setRecyclable(boolean recyclable)
        {
            this.recyclable = recyclable;
        }

        public boolean isRemoved()
        {
            return removed;
        }

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }
    }

    /** Shows an animating holder's view that is not in the list (addAnimatingView). */
    public void f(ViewHolder holder)
    {
        if (holder.itemView.getParent() == null)
        {
            addView(holder.itemView);
        }
    }

    /** Posts the item animator's run for the next frame (postAnimationRunner). */
    public void T()
    {
        animationPosts++;
    }

    /** Keeps scrapped holders. */
    public static class Recycler
    {
        public final java.util.ArrayList<ViewHolder> scrap = new java.util.ArrayList<>();

        /** Takes a holder out of the scrap (unscrapView). */
        public void j(ViewHolder holder)
        {
            scrap.remove(holder);
        }
    }

    public abstract static class LayoutManager
    {
    }
}
