package info.slidingmenu.model;

/**
 * Implemented by a screen that wants the Back key before its activity handles it.
 */
public interface BackPressListener {

	/**
	 * Called by the hosting activity when Back is pressed while this listener is set.
	 */
	void onBackButtonPressed();
}
