package eu.garvania.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.garvania.mobile.R;

/**
 * Shows one fixed blue marker on a hybrid map; the marker and camera are set in onMapReady because
 * the map object exists only after getMapAsync delivers it.
 */
public class GoogleMapsFragment extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.map)
    protected MapView mapView;
    @BindView(R.id.frame_maps_root_layout)
    public FrameLayout maps_root_layout;

    private GoogleMap gMap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_google_maps, container, false);
        // Binding must happen before onViewCreated, which uses mapView; the returned Unbinder is
        // not kept, so unbind is never called from here.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A MapView must receive lifecycle calls itself; onCreate has to run before getMapAsync or
        // the map never loads.
        mapView.onCreate(savedInstanceState);
        // Resumed here at once rather than from the fragment's own onResume, so the map draws as
        // soon as the view exists.
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Latitude 45.070, longitude 7.53; zoom 13 below frames roughly a city-sized area around
        // it.
        LatLng latLng = new LatLng(45.070, 7.53);
        gMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("Marker in Torino")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));

    }



}
