package com.hg.framework.dialog;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.manager.DialogBackend;
import com.hg.framework.manager.DialogManager;

import java.util.HashMap;

/**
 * A dialog module. Its texts are the module's properties prefix.title, prefix.message,
 * prefix.button.positive and prefix.button.negative. The dialog shows each time the game reports
 * its button pressed, and each answer reaches the game with DialogManager.fireOnDialogClosed.
 */
abstract class AbstractDialogBackend implements DialogBackend {

    final String moduleIdentifier;
    final String title;
    final String message;
    final String positiveButtonText;
    final String negativeButtonText;

    AbstractDialogBackend(String moduleIdentifier, HashMap<String, String> properties, String prefix) {
        this.moduleIdentifier = moduleIdentifier;
        title = FrameworkWrapper.getStringProperty(prefix + ".title", properties, null);
        message = FrameworkWrapper.getStringProperty(prefix + ".message", properties, null);
        positiveButtonText = FrameworkWrapper.getStringProperty(prefix + ".button.positive", properties,
                FrameworkWrapper.getActivity().getString(android.R.string.ok));
        negativeButtonText = FrameworkWrapper.getStringProperty(prefix + ".button.negative", properties,
                FrameworkWrapper.getActivity().getString(android.R.string.cancel));
    }

    @Override
    public void init() {
    }

    @Override
    public void dispose() {
    }

    void onPositive() {
        DialogManager.fireOnDialogClosed(moduleIdentifier, true);
    }

    void onNegative() {
        DialogManager.fireOnDialogClosed(moduleIdentifier, false);
    }

}
