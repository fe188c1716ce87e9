/*
 * Reads the GIF file names once in the constructor and shows each one as an animated Glide
 * thumbnail loaded from an android_asset URI. Positions are plain indices into that array. Adding,
 * removing or renaming a file in the folder therefore changes which GIF a stored position refers
 * to. A tap passes the position captured at bind time to NavAnimationListener.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri.Color_NavBarGifOnNavigaiton;
import backbutton.navigationbar.sofykeys.srisri.R;

import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * One row per file of the asset folder "animation_gif", in the order assets.list gives, which is
 * the order the overlay service indexes with "animation_pos". A tap hands the row's position to
 * the listener.
 */
public class NavAnimationAdapter extends RecyclerView.Adapter<NavAnimationAdapter.AnimationHolder> {
    public Color_NavBarGifOnNavigaiton activity;
    public NavAnimationListener listener;
    /**
     * Starting with an empty array means getItemCount returns 0, rather than failing, when listing
     * the folder throws.
     */
    public String[] animationFiles = new String[0];

    public NavAnimationAdapter(Color_NavBarGifOnNavigaiton activity, NavAnimationListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            // The folder is listed only here, so files added while the adapter exists are not
            // seen.
            animationFiles = activity.assets.list("animation_gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AnimationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnimationHolder(LayoutInflater.from(activity).inflate(R.layout.color_item_nav_animation, parent, false));
    }

    @Override
    public void onBindViewHolder(AnimationHolder holder, final int position) {
        Glide.with(activity).load(Uri.parse("file:///android_asset/animation_gif/" + animationFiles[position])).into(holder.animationImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is used. The array never changes after construction, so
                // each index still points at the same file.
                listener.onAnimationSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return animationFiles.length;
    }

    public static class AnimationHolder extends RecyclerView.ViewHolder {
        public ImageView animationImage;

        public AnimationHolder(View itemView) {
            super(itemView);
            animationImage = itemView.findViewById(R.id.animationgifitem);
        }
    }
}
