// Small replacement for the SimpleArcLoader library, which is not served here: a progress dialog
// whose spinner takes the configured colour.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Window;
import android.widget.ProgressBar;

public class SimpleArcDialog extends Dialog {

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.getIndeterminateDrawable().setColorFilter(configuration.getColors()[0], PorterDuff.Mode.SRC_IN);
        setContentView(progressBar);
    }
}
