// Stand-in for the maker's AdMob banner loader (not served, and no ad network is used): it keeps
// its settings and container, and a banner adds nothing to the container.
package app.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class BannerAdLoader {

    private HashMap<Integer, String> adUnitIds = new HashMap<>();
    private boolean fallbackDisabled;
    private ViewGroup container;
    private int state;

    public BannerAdLoader(FragmentActivity activity, int type) {
        this(activity, type, null);
    }

    public BannerAdLoader(FragmentActivity activity, int type, ViewGroup container) {
        this.container = container;
    }

    public HashMap<Integer, String> getAdUnitIds() {
        return adUnitIds;
    }

    public void setAdUnitIds(HashMap<Integer, String> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    public boolean isFallbackDisabled() {
        return fallbackDisabled;
    }

    public void setFallbackDisabled(boolean fallbackDisabled) {
        this.fallbackDisabled = fallbackDisabled;
    }

    public void updateState() {
        updateState(state);
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void setAdItem() {
    }

    public void attachTo(ViewGroup container, Activity activity) {
        attachTo(container);
    }

    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public void detach() {
        container = null;
    }

    public void destroy() {
        detach();
    }
}
