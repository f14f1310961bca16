package ads_adapter;

import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * A simple wrapper for a {@link com.google.android.gms.ads.NativeExpressAdView} that keeps its
 * load-failure state and the view group wrapping it.
 */
public class NativeExpressAdViewHolder {

  /**
   * Starts false; only code in this package can change it, because the setter is package-private.
   */
  private boolean isFailedToLoad = false;
  /**
   * Stays null until setAdViewWrapper is called from within this package.
   */
  private ViewGroup adViewWrapper;

  /**
   * The {@link com.google.android.gms.ads.NativeExpressAdView} that is held by this {@code
   * NativeExpressAdViewHolder}.
   */
  private final NativeExpressAdView mAdView;

  public NativeExpressAdViewHolder(NativeExpressAdView adView) {
    mAdView = adView;
  }

  /** Returns the {@link com.google.android.gms.ads.NativeExpressAdView} held by this object. */
  public NativeExpressAdView getAdView() {
    return mAdView;
  }

  public boolean isFailedToLoad() {
    return isFailedToLoad;
  }

  void setFailedToLoad(boolean failedToLoad) {
    isFailedToLoad = failedToLoad;
  }

  public ViewGroup getAdViewWrapper() {
    return adViewWrapper;
  }

  void setAdViewWrapper(ViewGroup adViewWrapper) {
    this.adViewWrapper = adViewWrapper;
  }
}
