/*
 * Implements SunViewHost by building a fresh SunView from the stored context on every request.
 * attachActivity must run before any view is requested, or views are built with a null context.
 */
package webview.compat;

import android.app.Activity;
import android.content.Context;

import com.galdalix.eg.impl.SunView;

import webview.sun.SunView2;
import webview.sun.SunViewHost;

public class SunViewHostImpl implements SunViewHost {

    public Context context;

    @Override
    public void attachActivity(Activity activity) {
        context = activity;
    }

    @Override
    public SunView2 getSunView() {
        return getSunViewByType(SunViewHost.FLAG_TYPE_ONE);
    }

    @Override
    public SunView2 getSunViewByType(int viewType) {
        SunView2 view = null;
        // Only the low byte of viewType chooses the kind. For example, 0x101 masks to 0x01 and
        // builds a view, while 0x02 or 0x04 falls through and returns null.
        switch (viewType & SunViewHost.BYTE_MASK) {
            case SunViewHost.FLAG_TYPE_ONE: {
                view = createSunView();
            }
            break;
        }
        return view;
    }

    @Override
    public void releaseSunView(SunView2 view) {
        if(view != null) {
            view.destroy();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    private SunView2 createSunView() {
        return new SunView(context);
    }
}
