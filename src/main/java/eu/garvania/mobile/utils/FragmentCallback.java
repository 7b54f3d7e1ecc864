package eu.garvania.mobile.utils;

import eu.garvania.mobile.model.AreaFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the filters chosen in FilterFragment: the type, the topic ids, the area ids and the
 * filter areas with their selections.
 */
public interface FragmentCallback {

    /**
     * Topic and area filters arrive as id lists; the last argument also carries each area's
     * selections.
     */
    void getFilters(String filtroTipologia, List<String> filtriTematiche, List<String> filtriGeografiche, ArrayList<AreaFilterModel> areaFilterModelArrayList);
}
