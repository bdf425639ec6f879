/*
 * Click handler that reports a press on the remove-ad button to AdManager, passing the border's
 * backendIdentifier as read when clicked.
 */
package com.hg.framework.manager;

import android.view.View;

class AdBorderRemoveClickListener implements View.OnClickListener
{
    final AdBorder border;

    AdBorderRemoveClickListener(final AdBorder border)
    {
        this.border = border;
    }
    @Override
    public void onClick(final View v)
    {
        AdManager.fireOnPressRemoveAdButton(border.backendIdentifier);
    }
}
