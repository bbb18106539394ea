// Stand-in for the maker's banner listener (not served): told when a banner closes.
package common.toolkit.base.ads.banner;

public interface BannerListener {
    void onBannerClosed();
}
