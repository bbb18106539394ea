// Stand-in for the maker's ad interface (not served): an ad that can be shown once ready.
package common.core.app.ads.banner;

public interface AdDisplay {
    boolean isReady();

    void show();
}
