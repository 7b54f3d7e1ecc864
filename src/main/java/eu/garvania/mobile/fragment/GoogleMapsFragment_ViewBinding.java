/*
 * Fills GoogleMapsFragment's two view fields from an inflated view tree and clears them again.
 * ButterKnife.bind in the fragment constructs this class and returns it as the Unbinder.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import eu.garvania.mobile.R;

public class GoogleMapsFragment_ViewBinding implements Unbinder {
  private GoogleMapsFragment target;

  @UiThread
  public GoogleMapsFragment_ViewBinding(GoogleMapsFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, quoting the field description, if the id is absent or the view
    // is of another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.maps_root_layout = Utils.findRequiredViewAsType(source, R.id.frame_maps_root_layout, "field 'maps_root_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first means a second unbind fails the check and throws.
    GoogleMapsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.maps_root_layout = null;
  }
}
