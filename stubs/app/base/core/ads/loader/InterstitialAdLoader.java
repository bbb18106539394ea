// Stand-in for the maker's AdMob interstitial loader (not served, and no ad network is used): an
// ad that never loads, so it is never ready and show() does nothing; the listener is kept.
package app.base.core.ads.loader;

import android.app.Activity;

import java.util.HashMap;

import app.base.core.ads.listener.AdListener;
import common.core.app.ads.banner.AdDisplay;

public class InterstitialAdLoader implements AdDisplay {

    private final HashMap<Integer, String> adUnitIds = new HashMap<>();
    private AdListener listener;

    public InterstitialAdLoader(Activity activity) {
    }

    public HashMap<Integer, String> getAdUnitIds() {
        return adUnitIds;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isReady() {
        return isLoaded();
    }

    @Override
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
