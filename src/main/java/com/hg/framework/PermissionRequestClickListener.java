package com.hg.framework;

import android.content.DialogInterface;

/**
 * The rationale dialog's retry: asks for the first permission again, under a new request code.
 */
final class PermissionRequestClickListener implements DialogInterface.OnClickListener
{
	final String[] permissions;
	final IPermissionCallback callback;
	
	PermissionRequestClickListener(String[] permissions, IPermissionCallback callback)
	{
		this.permissions = permissions;
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		FrameworkWrapper.requestPermission(permissions[0], callback);
	}
}
