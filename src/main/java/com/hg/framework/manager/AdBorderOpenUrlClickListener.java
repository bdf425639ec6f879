/*
 * Click handler that opens the border's clickUrl through FrameworkWrapper.openURL, reading the
 * field at click time, not at construction.
 */
package com.hg.framework.manager;

import android.view.View;

import com.hg.framework.FrameworkWrapper;

class AdBorderOpenUrlClickListener implements View.OnClickListener
{
    final AdBorder border;

    AdBorderOpenUrlClickListener(final AdBorder border)
    {
        this.border = border;
    }
    @Override
    public void onClick(final View v)
    {
        FrameworkWrapper.openURL(border.clickUrl);
    }
}
