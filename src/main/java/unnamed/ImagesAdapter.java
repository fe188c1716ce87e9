/*
 * Backs a RecyclerView with asset image names supplied by the activity and decodes each asset into
 * its row on bind. The adapter holds no selection state: every bind reads "image_pos" from the
 * activity's preferences. The listener therefore only has to store a new position and call
 * notifyDataSetChanged for the tick to move.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri.Color_NavBarImageOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One row per file of the navbar_images asset folder; the row at the stored "image_pos" carries
 * the tick. A tap hands the row's position to the ImageSelectListener.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {
    public Color_NavBarImageOnNavigation activity;
    public String[] imageNames;
    public ImageSelectListener listener;

    public ImagesAdapter(Color_NavBarImageOnNavigation activity, String[] imageNames, ImageSelectListener listener) {
        this.activity = activity;
        this.imageNames = imageNames;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the layout params are
        // still taken from parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item_nav_image, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        try {
            // Decoding runs synchronously on the UI thread for each bind. On IOException the trace
            // is printed and the image view keeps whatever it showed before, which on a recycled
            // holder is an earlier row's picture.
            InputStream in = activity.getAssets().open("navbar_images/" + imageNames[position]);
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no stored value the default 0 ticks the first row. For example, with image_pos 2
        // only row 2 is VISIBLE, and GONE on the others means the tick takes no space there.
        holder.tick.setVisibility(activity.prefs.getInt("image_pos", 0) == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so the listener gets the
                // row's current place; during a pending layout it can be NO_POSITION (-1).
                listener.onImageSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // assets.list() may have thrown, leaving the names null.
        return imageNames == null ? 0 : imageNames.length;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image, tick;

        public ImageHolder(View v) {
            super(v);
            image = v.findViewById(R.id.navbarimage);
            tick = v.findViewById(R.id.navbarimagetick);
        }
    }
}
