// Small replacement for the SimpleArcLoader library, which is not served here: the colours of the
// progress dialog.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Color;

public class ArcConfiguration {

    private int[] colors = {Color.DKGRAY};

    public ArcConfiguration(Context context) {
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    int[] getColors() {
        return colors;
    }
}
