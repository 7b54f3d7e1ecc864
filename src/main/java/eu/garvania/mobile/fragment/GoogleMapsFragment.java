/*
 * Shows a hybrid Google map with one blue marker and centres the camera on it. onCreateView
 * inflates the layout and binds the view fields. onViewCreated then starts the MapView and asks
 * for the map, which arrives later through onMapReady. The fragment's resume, pause and view
 * teardown are passed on to the MapView, and the bindings are cleared when the view goes away.
 */
package eu.garvania.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.garvania.mobile.R;

public class GoogleMapsFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.map)
    protected MapView mapView;
    @BindView(R.id.frame_maps_root_layout)
    public FrameLayout maps_root_layout;

    /**
     * Null until onMapReady runs, and nothing else here assigns it, so code outside that callback
     * cannot count on a map.
     */
    private GoogleMap gMap;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_google_maps, container, false);
        // Binding must happen before onViewCreated, which uses mapView; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView needs onCreate with the saved state before getMapAsync; the callback comes once
        // the map is ready, not during this call.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // 45.070 north and 7.53 east; the camera below targets the same point, so the marker opens
        // at the centre of the view.
        LatLng latLng = new LatLng(45.070, 7.53);
        gMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("Marker in Torino")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
        // Zoom 13 is an absolute level, and each whole level doubles the scale, so 14 would show
        // an area half as wide.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));

    }

    // The map is resumed and paused with the fragment, and destroyed with its view.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map must be destroyed before unbind, because unbind sets mapView to null and the
        // reverse order would throw a NullPointerException; each new view gets a fresh Unbinder
        // from onCreateView.
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroyView();
    }



}
