/*
 * Backs a list view of bookmark entities in three display modes. NORMAL shows favicons, and MANAGE
 * shows drag handles and edit buttons. SELECT, and any mode that is not NORMAL or MANAGE, shows a
 * checkbox per row. getView inflates or reuses a row and sets its icon; bindEntity then sets texts
 * and visibilities for the current mode, and bindClickListener wires the edit button. Selection
 * state lives in a static position-to-Boolean map shared by all instances, which setEntities,
 * removeEntity and insertEntity keep aligned with row positions. A null mode, as before setMode is
 * called, takes the manage layout and the checkbox branch.
 */
package app.bookmarks.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.bkhis.activity.EditBookmarkActivity;
import com.galdalix.browser.db.entity.BookmarkEntity;

import app.util.ImageLoader;

import skin.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkAdapter extends BaseAdapter {
    /**
     * NORMAL picks the plain row layout; MANAGE and SELECT both use the manage row layout and
     * differ only in which views bindEntity shows.
     */
    public enum ViewMode {MANAGE, SELECT, NORMAL }

    public Context context;
    public ViewMode mode;
    public LayoutInflater inflater;
    public ArrayList<BookmarkEntity> entities;
    /**
     * Static, so each new adapter replaces the map that every instance reads; keys are row
     * positions and values say whether that row is checked.
     */
    public static HashMap<Integer, Boolean> selectionMap;
    /**
     * Static folder total, recomputed by the constructor, setEntities and removeEntity through
     * countFolders.
     */
    public static int folderCount;
    /**
     * Favicon callback: on success it shows the loaded drawable, and on failure it falls back to
     * the skin's generic web icon; both ignore a null view.
     */
    public ImageLoader.ImageCallback iconLoadListener = new ImageLoader.ImageCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Drawable bitmap) {
            if (null != imageView) {
                imageView.setImageDrawable(bitmap);
            }
        }

        @Override
        public void onLoadError(ImageView imageView) {
            if (null != imageView) {
                imageView.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_web"));
            }
        }
    };

    /**
     * A null list leaves the new map empty and folderCount as it was; otherwise every position
     * starts unchecked.
     */
    public BookmarkAdapter(Context context, ArrayList<BookmarkEntity> entities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        selectionMap = new HashMap<>();
        if (null != this.entities) {
            setAllSelected(false);
            BookmarkAdapter.folderCount = countFolders();
        }
    }
    
    private int countFolders() {
        int counter = 0;
        if (null == entities) {
            return 0;
        }
        
        for (int n = 0; n < entities.size(); ++n) {
            if (entities.get(n).mIsFolder) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Counts true entries for positions 0 to entities.size()-1, so each of those positions needs
     * an entry in the map, as setAllSelected provides after a list is set.
     */
    public int countSelected() {
        if (null == selectionMap) {
            return 0;
        }
        
        int counter = 0;
        for (int n = 0; n < entities.size(); ++n) {
            if (selectionMap.get(n)) {
                counter++;
            }
        }
        
        return counter;
    }

    public HashMap<Integer, Boolean> getSelectionMap() {
        return selectionMap;
    }

    public ViewMode getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        return null == entities ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a position at or past the end.
        return null == entities || entities.size() <= position ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row picks its layout from the current mode and caches its child views in a
        // ViewHolder stored as the view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            if (mode == ViewMode.NORMAL) {
                convertView = inflater.inflate(R.layout.bookmarks_listitem, null);
            } else {
                convertView = inflater.inflate(R.layout.bookmarks_manage_listitem, null);
            }

            holder = new ViewHolder();
            ViewHolder.setFavicon(holder,(ImageView) convertView.findViewById(R.id.favicon));
            ViewHolder.setDragHandle(holder,(ImageView) convertView.findViewById(R.id.item_drag));
            // Title and url are looked up inside the innerWrapper container rather than from the
            // row root.
            View inner = convertView.findViewById(R.id.innerWrapper);
            ViewHolder.setTitle(holder, (TextView) inner.findViewById(R.id.title));
            ViewHolder.setUrl(holder, (TextView) inner.findViewById(R.id.url));

            ViewHolder.setEdit(holder, (ImageView) convertView.findViewById(R.id.edit));
            ViewHolder.setSelect(holder, (ImageView) convertView.findViewById(R.id.select));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The skin is reapplied on every bind, so a recycled row picks up the current skin.
        SkinManager.getInstance().apply(convertView);

        BookmarkEntity entity = this.entities.get(position);
        
        // In NORMAL mode folders get the folder icon and bookmarks load a favicon for their url
        // through iconLoadListener; every other mode shows the folder icon.
        if (mode == ViewMode.NORMAL) {
            if (entity.mIsFolder) {
                ViewHolder.getFavicon(holder).setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_folder"));
            } else {
                ImageLoader.getInstance().loadImage(entity.mUrl, ViewHolder.getFavicon(holder), iconLoadListener);
            }
        } else {
            ViewHolder.getFavicon(holder).setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bookmark_icon_folder"));
        }
        
        bindEntity(holder, position);
        bindClickListener(holder);
        
        return convertView;
    }

    /**
     * Writes the same value for positions 0 to size-1; keys beyond the list are left untouched.
     * Exceptions are printed and swallowed.
     */
    public void setAllSelected(boolean allSelect) {
        if (null == entities || null == selectionMap) {
            return;
        }
        
        try {
            for (int n = 0; n < entities.size(); ++n) {
                selectionMap.put(n, allSelect);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts entities flagged mIsDeleted, independent of the selection map.
     */
    public int countDeleted() {
        int counter = 0;
        for (int n = 0; n < entities.size(); ++n) {
            if (entities.get(n).mIsDeleted) {
                counter++;
            }
        }
        
        return counter;
    }

    public int getFolderCount() {
        return folderCount;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged; a non-null list recounts
     * folders and resets every selection to false.
     */
    public void setEntities(ArrayList<BookmarkEntity> entities) {
        this.entities = entities;
        
        if (null != this.entities) {
            BookmarkAdapter.folderCount = countFolders();
            setAllSelected(false);
        }
    }

    /**
     * Sets texts, tags and visibilities for one row; each mode branch sets visibility on favicon,
     * drag handle, edit and select explicitly, because a recycled row keeps whatever the previous
     * binding left.
     */
    private void bindEntity(ViewHolder holder , int pos) {
        BookmarkEntity entity = this.entities.get(pos);
        boolean selected = entity.mIsDeleted;

        ViewHolder.getTitle(holder).setText(entity.mTitle);
        ViewHolder.getUrl(holder).setText(entity.mUrl);
        // Edit and select buttons carry the row position as their tag, and the edit listener
        // parses it back to find the entity.
        ViewHolder.getEdit(holder).setTag(pos);
        ViewHolder.getSelect(holder).setTag(pos);

        if (mode == ViewMode.NORMAL) {
            ViewHolder.getFavicon(holder).setVisibility(View.VISIBLE);
            ViewHolder.getDragHandle(holder).setVisibility(View.GONE);
            ViewHolder.getSelect(holder).setVisibility(View.GONE);
            ViewHolder.getEdit(holder).setVisibility(View.GONE);
            if (entity.mIsFolder) {
                ViewHolder.getEdit(holder).setVisibility(View.GONE);
            }
        } else if (mode == ViewMode.MANAGE) {
            ViewHolder.getDragHandle(holder).setVisibility(View.VISIBLE);
            ViewHolder.getFavicon(holder).setVisibility(View.GONE);
            ViewHolder.getSelect(holder).setVisibility(View.GONE);
            // In MANAGE mode the edit button is hidden when mSync1 equals "system" ignoring case,
            // e.g. "SYSTEM"; any other or empty value shows it.
            if (! TextUtils.isEmpty(entity.mSync1) && entity.mSync1.equalsIgnoreCase("system")) {
                ViewHolder.getEdit(holder).setVisibility(View.GONE);
            } else {
                ViewHolder.getEdit(holder).setVisibility(View.VISIBLE);
            }
            
            // Folders drop their url and drag handle in MANAGE mode.
            if (entity.mIsFolder) {
                ViewHolder.getUrl(holder).setVisibility(View.GONE);
                ViewHolder.getDragHandle(holder).setVisibility(View.GONE);
            }
        } else {
            ViewHolder.getDragHandle(holder).setVisibility(View.GONE);
            ViewHolder.getFavicon(holder).setVisibility(View.GONE);
            ViewHolder.getEdit(holder).setVisibility(View.GONE);
            
            // SELECT branch: the checkbox is always visible, and only its image follows the map
            // entry for this position.
            if (selectionMap.get(pos)) {
                ViewHolder.getSelect(holder).setVisibility(View.VISIBLE);
                ViewHolder.getSelect(holder).setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_alert_dialog_bt_check_on"));
            } else {
                ViewHolder.getSelect(holder).setVisibility(View.VISIBLE);
                ViewHolder.getSelect(holder).setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_alert_dialog_bt_check_off"));
            }
            
            if (entity.mIsFolder) {
                ViewHolder.getUrl(holder).setVisibility(View.GONE);
            }

            ViewHolder.getDragHandle(holder).setVisibility(View.GONE);
        }

        // After the mode branches, folders always show the favicon view with its background
        // cleared, even in MANAGE and SELECT where it was just hidden.
        if (entity.mIsFolder) {
            ViewHolder.getFavicon(holder).setBackgroundDrawable(null);
            ViewHolder.getFavicon(holder).setVisibility(View.VISIBLE);
        }

        // Url visibility is decided last and overrides the folder rules above: a null or empty url
        // hides it, and any other url shows it, so a folder that has a url shows it.
        if (null == entity.mUrl || entity.mUrl.isEmpty()) {
            ViewHolder.getUrl(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getUrl(holder).setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * Replaces the edit listener on each bind; the listener reads the position from the clicked
     * view's tag, so it follows whatever row the view currently shows.
     */
    private void bindClickListener(ViewHolder holder) {
        ViewHolder.getEdit(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == v) {
                    return;
                }
                
                try {
                    int pos = Integer.parseInt(v.getTag().toString());
                    BookmarkEntity entity = entities.get(pos);
                    
                    if (null != entity) {
                        // Folders open through BookmarkUtils with their parent; bookmarks launch
                        // EditBookmarkActivity with the id packed in a "bookmark" bundle and
                        // edit_bookmark set to true.
                        if (entity.mIsFolder) {
                            BookmarkUtils.openBookmarkFolder(context, entity, false, entity.mParent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, EditBookmarkActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", entity.mId);
                            intent.putExtra("bookmark", bundle);
                            intent.putExtra("edit_bookmark", true);
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    // A missing or non-numeric tag, or a position outside the list, ends up here
                    // and is only printed.
                    ex.printStackTrace();
                }
            }
        });
    }

    public void removeEntity(BookmarkEntity entity) {
        // Removal matches by BookmarkEntity.equals; selections after the removed row move up one
        // position and folderCount is recomputed.
        int index = entities.indexOf(entity);
        if (index >= 0) {
            entities.remove(index);
            // Shifts entries up one: with four rows and index 1 removed, keys 1 and 2 take old
            // keys 2 and 3, then key 3 is dropped; a missing old entry becomes false.
            for (int n = index; n < entities.size(); ++n) {
                selectionMap.put(n, Boolean.TRUE.equals(selectionMap.get(n + 1)));
            }
            selectionMap.remove(entities.size());
        }
        BookmarkAdapter.folderCount = countFolders();
        notifyDataSetChanged();
    }

    public void insertEntity(BookmarkEntity entity, int pos) {
        // A null argument inserts a new empty BookmarkEntity rather than a null row.
        if (entity == null) {
            entity = new BookmarkEntity();
        }
        // ArrayList.add accepts pos from 0 to the current size and throws
        // IndexOutOfBoundsException otherwise.
        entities.add(pos, entity);
        // Walks down from the end so that no entry is overwritten before it is copied: with three
        // rows and pos 1, the list grows to four, key 3 takes old key 2, key 2 takes old key 1,
        // and key 1 is set false for the new row.
        for (int n = entities.size() - 1; n > pos; --n) {
            selectionMap.put(n, Boolean.TRUE.equals(selectionMap.get(n - 1)));
        }
        selectionMap.put(pos, false);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views; the static getter and setter pairs read and write its fields,
     * and each setter returns the view it stored.
     */
    public static class ViewHolder {
        public ImageView favicon;
        public ImageView dragHandle;
        public TextView titleView;
        public TextView urlView;
        public ImageView editButton;
        public ImageView selectBox;

        public static TextView getTitle(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getUrl(ViewHolder holder) {
            return holder.urlView;
        }

        public static ImageView getEdit(ViewHolder holder) {
            return holder.editButton;
        }

        public static ImageView getSelect(ViewHolder holder) {
            return holder.selectBox;
        }

        public static ImageView getFavicon(ViewHolder holder) {
            return holder.favicon;
        }

        public static ImageView getDragHandle(ViewHolder holder) {
            return holder.dragHandle;
        }

        public static TextView setTitle(ViewHolder holder, TextView title) {
            holder.titleView = title;
            return title;
        }

        public static TextView setUrl(ViewHolder holder, TextView url) {
            holder.urlView = url;
            return url;
        }

        public static ImageView setFavicon(ViewHolder holder, ImageView favicon) {
            holder.favicon = favicon;
            return favicon;
        }

        public static ImageView setDragHandle(ViewHolder holder, ImageView dragHandle) {
            holder.dragHandle = dragHandle;
            return dragHandle;
        }

        public static ImageView setEdit(ViewHolder holder, ImageView edit) {
            holder.editButton = edit;
            return edit;
        }

        public static ImageView setSelect(ViewHolder holder, ImageView select) {
            holder.selectBox = select;
            return select;
        }
    }

    /**
     * Only stores the mode; rows pick it up on their next getView.
     */
    public void setMode(ViewMode mode) {
        this.mode = mode;
    }
}
