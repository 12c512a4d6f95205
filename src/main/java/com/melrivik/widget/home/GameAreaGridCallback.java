package com.melrivik.widget.home;

/**
 * Events from the game area grid.
 */
public interface GameAreaGridCallback {
	/**
	 * Called when area grid expanded or collapsed.
	 * 
	 * @param isExpanded - True if it is expanded.
	 */
	public void onExpandChanged(boolean isExpanded);

	/**
	 * Called when user clicked on a game.
	 * 
	 * @param position - Position of the game in the list.
	 * @param gameId - The id of the game.
	 * @param gameName - The name of the game.
	 */
	public void onItemSelected(int position, String gameId, String gameName);
}
