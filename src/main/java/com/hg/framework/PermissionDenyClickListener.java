package com.hg.framework;

import android.content.DialogInterface;

/**
 * The rationale dialog's "sure" button: the first permission is reported as denied.
 */
final class PermissionDenyClickListener implements DialogInterface.OnClickListener
{
	final IPermissionCallback callback;
	final String[] permissions;
	
	PermissionDenyClickListener(IPermissionCallback callback, String[] permissions)
	{
		this.callback = callback;
		this.permissions = permissions;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		callback.OnPermissionDenied(permissions[0]);
	}
}
