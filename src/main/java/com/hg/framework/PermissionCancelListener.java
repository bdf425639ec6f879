/*
 * When the permission dialog is cancelled, reports only the first requested permission as denied;
 * permissions needs at least one entry.
 */
package com.hg.framework;

import android.content.DialogInterface;

final class PermissionCancelListener implements DialogInterface.OnCancelListener
{
	final IPermissionCallback callback;
	final String[] permissions;
	
	PermissionCancelListener(IPermissionCallback callback, String[] permissions)
	{
		this.callback = callback;
		this.permissions = permissions;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		callback.OnPermissionDenied(permissions[0]);
	}
}
