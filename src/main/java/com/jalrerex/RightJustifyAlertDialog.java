/*
 * Alert dialog whose constructor always applies the RightJustifyTheme style resource.
 */
package com.jalrerex;

import android.app.AlertDialog;
import android.content.Context;

public class RightJustifyAlertDialog extends AlertDialog {

	public RightJustifyAlertDialog(Context ctx) {
		super(ctx, R.style.RightJustifyTheme);
	}

}
