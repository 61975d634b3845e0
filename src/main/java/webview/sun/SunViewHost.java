/*
 * Creates, hands out and releases SunView2 instances for an attached activity. getSunViewByType
 * selects the kind of view through the flag bits defined below.
 */
package webview.sun;

import android.app.Activity;
import android.content.Context;

public interface SunViewHost {

    int BYTE_MASK = 0xFF;

    int SHORT_MASK = 0x100;

    int FLAG_BIT_512 = 0x200;

    int FLAG_TYPE_ONE = 0x01;

    int FLAG_TYPE_TWO = 0x02;

    int FLAG_TYPE_FOUR = 0x04;

    void attachActivity(Activity activity);

    SunView2 getSunView();

    SunView2 getSunViewByType(int viewType);

    void releaseSunView(SunView2 view);

    Context getContext();
}
