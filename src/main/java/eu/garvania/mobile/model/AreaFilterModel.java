/*
 * Turns JSON aggregation buckets into FilterModel lists for filter screens, with one builder per
 * kind of filter. Area buckets take their name from the first sub-aggregation key, type buckets
 * map keys "0" and "1" to display labels, and language buckets reuse the key as the name. All
 * three builders clear and refill the one shared filterModelArrayList and return that same list. A
 * later call on the same instance therefore replaces what an earlier call returned, and
 * getFilterModelArrayList shows whichever builder ran last. areaName is a plain value that callers
 * set and read.
 */
package eu.garvania.mobile.model;

import android.content.Context;

import eu.garvania.mobile.R;
import eu.garvania.mobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaFilterModel {
    private String areaName;
    /**
     * Shared output of every builder. It is returned by reference, so a caller holding it sees
     * later rebuilds.
     */
    private ArrayList<FilterModel>filterModelArrayList= new ArrayList<>();

    public List<FilterModel> setFilterModelArrayList(JSONArray jsonArray){
        try {
            // Clearing first makes each call a full replacement rather than an append.
            filterModelArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                FilterModel filterModel =new FilterModel();
                // getString throws JSONException when "key" is missing; the catch below then ends
                // the loop, keeping only the buckets already added.
                filterModel.setId(object.getString("key"));
                // A bucket is dropped if it has no "sub_aggs", if that array is empty, or if its
                // first sub key is empty by Util.isEmpty. Only the first sub bucket is read, so
                // {"key":"7","sub_aggs":[{"key":"North"}]} gives id "7" and name "North".
                if (object.has("sub_aggs")){
                    JSONArray subaggs = object.getJSONArray("sub_aggs");
                    if(subaggs.length()>0){
                        if (!Util.isEmpty(subaggs.getJSONObject(0).getString("key"))){
                            filterModel.setName(subaggs.getJSONObject(0).getString("key"));
                            filterModelArrayList.add(filterModel);
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filterModelArrayList;
    }
    public List<FilterModel> setFilterModelArrayListForType(Context context, JSONArray jsonArray){
        try {
            filterModelArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                FilterModel filterModel =new FilterModel();
                filterModel.setId(object.getString("key"));
                // Only keys "0" and "1" get a name; any other key is still added, with its name
                // left unset.
                if (object.getString("key").equals("0")){
                    filterModel.setName("WEBINAR");

                }
                if (object.getString("key").equals("1")){
                    // This label comes from string resources, so it follows the device locale,
                    // unlike the fixed "WEBINAR" text.
                    filterModel.setName(context.getResources().getString(R.string.live_live));
                    }
                 // Every bucket is added here, unlike the area builder, which filters.
                 filterModelArrayList.add(filterModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filterModelArrayList;
    }

    public List<FilterModel> setFilterModelArrayListForLanguage(JSONArray jsonArray){
        try {
            filterModelArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                FilterModel filterModel =new FilterModel();
                filterModel.setId(object.getString("key"));
                // Language buckets show the raw key as both id and name.
                filterModel.setName(object.getString("key"));
                filterModelArrayList.add(filterModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filterModelArrayList;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ArrayList<FilterModel> getFilterModelArrayList() {
        return filterModelArrayList;
    }
}
