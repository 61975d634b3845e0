package skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives the skin's resources by name and puts the skin on views. Under the app's own skin a name
 * is the app's drawable or colour of that name; under a loaded skin (SkinEngine) the skin's
 * colour stands in for it, and applied views take the skin's "skin_common_bg" and
 * "skin_common_text" colours. Registered views are skinned again whenever the skin changes.
 */
public class SkinManager {
    private static SkinManager instance;

    private Context context;
    private final List<WeakReference<View>> registered = new ArrayList<>();
    private final Map<View, Object[]> originals = new WeakHashMap<>();

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SkinEngine.getInstance().restore(this.context);
    }

    public SkinManager getResourceManager() {
        return this;
    }

    public SkinManager getSkin() {
        return this;
    }

    public SkinManager getCurrentSkin() {
        return this;
    }

    public SkinManager getSkinResources() {
        return this;
    }

    public Drawable getDrawable(String name) {
        Integer skinColor = SkinEngine.getInstance().getColor(name);
        if (skinColor != null) {
            return new ColorDrawable(skinColor);
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            return res.getDrawable(id, null);
        }
        id = res.getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? null : new ColorDrawable(res.getColor(id, null));
    }

    public int getColor(String name) {
        Integer skinColor = SkinEngine.getInstance().getColor(name);
        if (skinColor != null) {
            return skinColor;
        }
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, null);
    }

    public void register(View view) {
        registered.add(new WeakReference<>(view));
        applySkin(view);
    }

    public void registerView(View view) {
        register(view);
    }

    public void apply(View view) {
        applySkin(view);
    }

    /**
     * Puts the current skin on the view and its children. Under a loaded skin the backgrounds and
     * text colours they had are kept, and put back when the app's own skin returns.
     */
    public void applySkin(View view) {
        if (view == null) {
            return;
        }
        Integer background = SkinEngine.getInstance().getColor("skin_common_bg");
        Integer text = SkinEngine.getInstance().getColor("skin_common_text");
        if (background != null || text != null) {
            if (!originals.containsKey(view)) {
                originals.put(view, new Object[]{view.getBackground(),
                        view instanceof TextView ? ((TextView) view).getTextColors() : null});
            }
            if (background != null && view.getBackground() instanceof ColorDrawable) {
                view.setBackground(new ColorDrawable(background));
            }
            if (text != null && view instanceof TextView) {
                ((TextView) view).setTextColor(text);
            }
        } else {
            Object[] original = originals.remove(view);
            if (original != null) {
                view.setBackground((Drawable) original[0]);
                if (original[1] != null) {
                    ((TextView) view).setTextColor((android.content.res.ColorStateList) original[1]);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    void applyToRegistered() {
        for (Iterator<WeakReference<View>> it = registered.iterator(); it.hasNext(); ) {
            View view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                applySkin(view);
            }
        }
    }
}
