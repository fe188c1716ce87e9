/*
 * Holds the two views of one row, looked up once when the row is created, so binding only sets the
 * icon and the text.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.R;

// Row of the launch screen's app lists (layout ads_topapps): icon and name.
public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public AppViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.topapp_icon);
        title = itemView.findViewById(R.id.topapp_name);
    }
}
