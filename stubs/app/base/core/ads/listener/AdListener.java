// Stand-in for the maker's ad event listener (not served): told when an ad closes.
package app.base.core.ads.listener;

public class AdListener {
    public void onAdClosed() {
    }
}
