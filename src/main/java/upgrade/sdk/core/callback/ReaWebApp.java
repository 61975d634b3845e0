package upgrade.sdk.core.callback;

/**
 * The app told by ChannelHelper that an update check is due; manual when the user asked for it.
 */
public interface ReaWebApp {
    void onUpdateRequired(boolean manual);
}
