// Stand-in for the ad service's base screen (ads are not rebuilt here): the screens' Activity base,
// whose banner and interstitial calls show nothing.
package com.eldator.animationmaker.anu.classes;

import android.app.Activity;
import android.widget.LinearLayout;

public class ClassAnuncios extends Activity {

    public void showBanner(LinearLayout banner) {
    }

    public void showInterstitial(Activity activity) {
    }
}
