/*
 * Pairs a LevelListDrawable with a name for each level. getDrawable sets the level on the one
 * shared drawable and returns its current child, so each call leaves that level in place. Names
 * are read straight from the array. levelCount is stored as given, not checked against the array.
 */
package app.menu.presenter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

public class LevelDrawableHolder {

    public LevelListDrawable drawable;
    public String[] names;
    public int levelCount;

    public LevelDrawableHolder(LevelListDrawable d, String[] names, int count) {
        assign(d, names, count);

    }

    private void assign(LevelListDrawable d, String[] names, int count) {
        this.drawable = d;
        this.names = names;
        this.levelCount = count;
    }

    public String getName(int level) {
        return names[level];
    }

    public Drawable getDrawable(int level) {
        drawable.setLevel(level);
        return drawable.getCurrent();
    }

    public int getLevelCount() {
        return levelCount;
    }
}
