package adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.CancelCallback;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.welteno.R;

import java.util.ArrayList;

import payment.ui.methods.PaymentClickListener;

import upi.dialog.CancelAction;

/**
 * Rows of the UPI apps sheet: each app's icon and name, the name in the theme's text colour.
 * target is the sheet's CancelAction, through which a tap on an app reaches the sheet; the tap pays
 * with that app.
 */
public final class UpiAppsAdapter extends RecyclerView.Adapter<UpiAppsAdapter.AppHolder>
{
    public final CFTheme theme;
    public final CancelAction target;
    public final CancelCallback cancelCallback;
    public ArrayList upiApps = new ArrayList();
    /** Each app's decoded icon in upiApps order, null where there is none. */
    public final ArrayList<Bitmap> icons = new ArrayList<>();

    public UpiAppsAdapter(CFTheme theme, CancelAction target, CancelCallback cancelCallback)
    {
        this.theme = theme;
        this.target = target;
        this.cancelCallback = cancelCallback;
    }

    /** Decodes the apps' base64 icons once, before the rows are bound. */
    public void prepareItems()
    {
        icons.clear();
        for (Object app : upiApps)
        {
            String icon = ((CFUPIApp) app).getBase64Icon();
            byte[] bytes = icon == null ? new byte[0] : Base64.decode(icon, Base64.NO_WRAP);
            icons.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    @Override
    public int getItemCount()
    {
        return upiApps.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upi_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position)
    {
        holder.name.setText(((CFUPIApp) upiApps.get(position)).getDisplayName());
        holder.name.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
        holder.icon.setImageBitmap(icons.get(position));
        // A tap pays with this app.
        holder.itemView.setOnClickListener(new PaymentClickListener(1, this, upiApps.get(position)));
    }

    public static final class AppHolder extends RecyclerView.ViewHolder
    {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.upi_app_icon);
            name = itemView.findViewById(R.id.upi_app_name);
        }
    }
}
