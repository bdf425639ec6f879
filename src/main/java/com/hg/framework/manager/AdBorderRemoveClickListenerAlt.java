/*
 * Click handler that, like AdBorderRemoveClickListener, reports a remove-ad button press to
 * AdManager with the border's backendIdentifier.
 */
package com.hg.framework.manager;

import android.view.View;

class AdBorderRemoveClickListenerAlt implements View.OnClickListener
{
    final AdBorder border;

    AdBorderRemoveClickListenerAlt(final AdBorder border)
    {
        this.border = border;
    }
    @Override
    public void onClick(final View v)
    {
        AdManager.fireOnPressRemoveAdButton(border.backendIdentifier);
    }
}
