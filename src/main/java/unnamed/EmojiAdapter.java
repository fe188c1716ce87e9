/*
 * Loads the sticker names from assets once, in the constructor, and decodes a bitmap on every
 * bind. Taps go to the listener with the cell's position and that bitmap.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import backbutton.navigationbar.sofykeys.srisri.R;

/**
 * One cell per file of the smiley_stickers asset folder, in the order the asset manager lists
 * them, so a cell's position is the index the screen and the overlay read back. A tap reaches the
 * listener only while enabled is set.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.StickerHolder> {

    public interface StickerClickListener {
        void onStickerClick(int position, Bitmap sticker);
    }

    /**
     * Defaults to false, so taps do nothing until the screen sets it.
     */
    public boolean enabled;
    public Activity activity;
    public StickerClickListener listener;
    /**
     * Starts empty, so if listing the assets fails the list shows zero cells.
     */
    public String[] stickerNames = new String[0];

    public EmojiAdapter(Activity activity, StickerClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            stickerNames = activity.getAssets().list("smiley_stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(activity).inflate(R.layout.color_item_emoji_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, int position) {
        try {
            // Decoded again each time a cell is bound; on an IOException the stack trace is
            // printed and the cell gets no new image or click listener.
            final Bitmap sticker = BitmapFactory.decodeStream(activity.getAssets().open("smiley_stickers/" + stickerNames[position]));
            holder.sticker.setImageBitmap(sticker);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enabled) {
                        // getAdapterPosition is read at tap time, so the index matches the cell's
                        // current place.
                        listener.onStickerClick(holder.getAdapterPosition(), sticker);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stickerNames.length;
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView sticker;

        public StickerHolder(View itemView) {
            super(itemView);
            sticker = itemView.findViewById(R.id.emojisticker);
        }
    }
}
