/*
 * Shows the home page quick links as rows in a swipe-menu RecyclerView and switches them between a
 * normal mode and an edit mode. The adapter inflates each row and hands the item list to a view
 * holder, and the holder sends row clicks and long clicks to an OnItemClickListener. In edit mode
 * the holder forwards only taps on the row's cross icon. Edit mode and the context used for
 * animations are static, so every adapter and holder shares them. setEditMode rebinds all rows,
 * and each bind then scales the cross icon in or out.
 */
package app.home.links.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.RoundRectImageView;
import com.galdalix.browser.view.lantanix.my.homelinkview.ItemView;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;
import com.galdalix.browser.view.lantanix.my.homelinkview.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.util.AppUtil;
import app.util.ImageLoader;
import skin.SkinManager;

import java.util.List;

public class HomeLinkAdapter extends SwipeMenuAdapter<HomeLinkAdapter.HomeLinkViewHolder> {
    /**
     * May be null, and getItemCount reports 0 for it. onBindViewHolder reads this list by
     * position, so it must match what the RecyclerView was last told.
     */
    public List<LinkItemInfo> items;
    public OnItemClickListener itemClickListener;
    public boolean enabled = true;
    public static Context context;
    /**
     * Static, so switching one adapter's edit mode changes how every holder handles clicks and how
     * it binds.
     */
    public static boolean editMode = false;
    /**
     * Stays false until the first setEditMode call and then never goes back. Until then bind hides
     * the cross without running an animation.
     */
    public static boolean editModeSet = false;
    public LinkItemInfo lastItem = null;

    public SwipeMenuRecyclerView recyclerView;

    public static boolean isEditModeSet() {
        return editModeSet;
    }
    public static boolean isEditing(){
        return editMode;
    }
    public static Context getContext() {
        return context;
    }

    /**
     * The application context goes into the static field, so the most recently constructed adapter
     * supplies the context that createAnimation loads animations from.
     */
    public HomeLinkAdapter(Context context, SwipeMenuRecyclerView recyclerView, List<LinkItemInfo> items) {
        this.context = context.getApplicationContext();
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void release() {
        return;
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so it gets the parent's
        // layout params and the RecyclerView still adds it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_item,parent,false);
    }

    @Override
    public HomeLinkViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        HomeLinkViewHolder viewHolder = new HomeLinkViewHolder(realContentView, recyclerView);
        HomeLinkViewHolder.bindClickListener(viewHolder,itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeLinkViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * The adapter is not notified here, so the caller has to request the rebind itself.
     */
    public void setItems(List<LinkItemInfo> items) {
        this.items = items;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and each bind attaches a scale-in or
     * scale-out animation to its cross icon that matches the new flag.
     */
    public void setEditMode(boolean editMode) {
        editModeSet = true;//编辑模式已设置
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * One holder is the click, long-click and touch listener for its row root, and bind also
     * registers it on the cross icon. This lets onClick tell the two apart by view id.
     */
    public static class HomeLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
        public View contentView;
        public ItemView homeItemView;
        public RoundRectImageView imageView;
        public ImageView crossIcon, foregroundImage;
        public TextView titleView;
        public OnItemClickListener clickListener;
        public SwipeMenuRecyclerView recyclerView;

        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        public HomeLinkViewHolder(View itemView, SwipeMenuRecyclerView recyclerView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setOnTouchListener(this);
            this.recyclerView = recyclerView;
            homeItemView = (ItemView)itemView.findViewById(R.id.g_one);
            imageView = (RoundRectImageView) itemView.findViewById(R.id.item_img);
            foregroundImage = (ImageView) itemView.findViewById(R.id.item_img_foregro);
            crossIcon = (ImageView) itemView.findViewById(R.id.cross_icon);
            titleView = (TextView)itemView.findViewById(R.id.item_title);
        }

        /**
         * Returns the same listener it stores, so a caller can chain the call.
         */
        public static OnItemClickListener bindClickListener(HomeLinkViewHolder holder, OnItemClickListener itemClickListener) {
            holder.clickListener = itemClickListener;
            return itemClickListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so the click and long-click detection
            // still runs.
            return false;
        }

        @Override
        public void onClick(View v) {
            // In edit mode only the cross icon's click is forwarded, because bind registers this
            // holder on it. Taps elsewhere on the row do nothing, as do taps on a row being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if(isEditing()){
                if(v.getId() == R.id.cross_icon){
                    clickListener.onItemSubViewClick(getAdapterPosition());
                }
            }else{
                if(clickListener!=null){
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

        }

        /**
         * In edit mode the long press is not consumed. Otherwise it is consumed only when a
         * listener exists to receive it.
         */
        @Override
        public boolean onLongClick(View v) {
            if(isEditing()){
                return false;
            }else{
                if(clickListener!=null){
                    clickListener.onItemLongClick(getAdapterPosition());
                    return true;
                }
            }
            return false;
        }

        public static ImageView getCrossIcon(HomeLinkViewHolder holder) {
            return holder.crossIcon;
        }

        public void bind(LinkItemInfo info) {
            titleView.setText(info.itemTitle);
            // A non-empty URL loads the icon through ImageLoader, which reports back through
            // imageLoadListener. An empty or null URL shows the skin's default web icon right
            // away.
            if (!TextUtils.isEmpty(info.itemUrl)) {
                ImageLoader.getInstance().loadHomeImage(info.itemUrl, imageView, imageLoadListener);
            } else {
                imageView.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_web"));
            }
            // Registered again on every bind because holders are recycled between items.
            crossIcon.setOnClickListener(this);
            if (HomeLinkAdapter.isEditModeSet() && !"te://add".equals(info.itemUrl)) {   // add_btn outer "+" dont show cross
                // Entering edit mode makes the icon visible so the animation is drawn. Final
                // visibility is settled when the animation ends.
                if (isEditing()) {
                    crossIcon.setVisibility(View.VISIBLE);
                }
                // Each bind attaches a fresh animation. It scales the icon in while editing and
                // scales it out otherwise.
                crossIcon.setAnimation(createAnimation(isEditing()));
            } else {
                crossIcon.setVisibility(View.GONE);
            }
        }

        /**
         * The XML animation is loaded from the adapter's static context, so an adapter has to be
         * constructed first.
         */
        private Animation createAnimation(boolean show) {
            Animation anim;
            if (show) {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_in);
            } else {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_out);
            }
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getCrossIcon(HomeLinkViewHolder.this).setVisibility(
                            isEditing() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return anim;
        }

        /**
         * Applies the result to the ImageView that the loader passes back and skips a null one. A
         * failed load falls back to the same skin icon that bind uses for an empty URL.
         */
        public ImageLoader.ImageCallback imageLoadListener = new ImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(ImageView imageView, Drawable defaultIcon) {
                if (imageView != null) {
                    AppUtil.logMiniMessage("mini", "ender, imageLoadListener onImageLoad");
                    imageView.setImageDrawable(defaultIcon);
                }
            }

            @Override
            public void onLoadError(ImageView imageView) {
                if (imageView != null) {
                    AppUtil.logMiniMessage("mini", "ender, imageLoadListener onError");
                    imageView.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_web"));
                }
            }
        };
    }
}
