package app.ui.swipe;

/**
 * Listener for PopDeskItemView interactions.
 *
 */
public interface PopDeskListener {

	/**
	 * Called after a desk item has been closed in the popup.
	 * @param index id of the closed desk
	 */
	public void onItemOpen(int index);

	/**
	 * Called when a desk has been selected(switched to).
	 * @param index id of desk we want to select
	 */
	public void onItemSelected(int index);

	/**
	 * Called when the pop up menu needs dismissing.
	 */
	public void onDismiss();

	/**
	 * Called when a new desk needs opening.
	 */
	public void onNewDesk();

	/**
	 * Called when exiting is requested.
	 */
	public void onExitRequested();

	/**
	 * Called with the id of a desk to select.
	 * @param index id of the desk
	 */
	public void onItemRemove(int index);

}
