package skin.callback;

/**
 * Told how a skin load goes: onStart first, then onComplete or onFailure.
 */
public interface SkinLoadCallback {
    void onStart();

    void onComplete();

    void onFailure(Exception e);
}
