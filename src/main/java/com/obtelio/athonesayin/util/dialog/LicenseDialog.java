/*
 * Builds a dialog message from a fixed table of library names and licences, one name and licence
 * pair per block with a blank line between blocks.
 */
package com.obtelio.athonesayin.util.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Dialog builder whose message lists the libraries the app uses, each with its licence. Callers
 * add the title and buttons and show it.
 */
public class LicenseDialog extends AlertDialog.Builder {

    /**
     * Each inner array is a pair: index 0 is the library name and index 1 its licence text.
     */
    private static final String[][] LICENSES = {
            {"Android Support Library", "Apache License 2.0"},
            {"Room", "Apache License 2.0"},
            {"ButterKnife", "Apache License 2.0"},
            {"EventBus", "Apache License 2.0"},
            {"Retrofit", "Apache License 2.0"},
            {"Gson", "Apache License 2.0"},
            {"Glide", "BSD, part MIT and Apache License 2.0"},
            {"EazeGraph", "Apache License 2.0"},
            {"MPAndroidChart", "Apache License 2.0"},
            {"Alerter", "MIT License"},
            {"AVLoadingIndicatorView", "Apache License 2.0"},
            {"FlowLayoutManager", "Apache License 2.0"}
    };

    public LicenseDialog(Context context) {
        super(context);
        StringBuilder message = new StringBuilder();
        for (String[] license : LICENSES) {
            // Every pair is followed by two newlines, so consecutive blocks are separated by one
            // blank line.
            message.append(license[0]).append("\n").append(license[1]).append("\n\n");
        }
        // trim drops the trailing blank line left after the last pair. Example: two pairs give
        // "A\nL1\n\nB\nL2".
        setMessage(message.toString().trim());
    }
}
