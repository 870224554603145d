/*
 * Presents an insertion-ordered LinkedHashMap as list or drop-down rows, showing each entry's
 * value in a TextView and filtering by prefix on keys, values or both. Two maps are kept: data
 * holds the rows shown, and originalData is the full set the filter copies from. publishResults
 * replaces data with the map the filter produced. A lock object guards the maps because Android's
 * Filter runs performFiltering on a worker thread while the adapter is read on the UI thread. Bit
 * flags set what the filter matches and what convertResultToString returns.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapAdapter<K, V> extends BaseAdapter implements Filterable {

    /**
     * The flags are bits to be OR-ed together: 1 matches keys, 2 matches values, and 4 makes
     * convertResultToString return the value instead of the key. For example,
     * FILTER_BY_KEY|FILTER_BY_VALUE (3) matches on either.
     */
    public static final int FILTER_BY_KEY = 1;

    public static final int FILTER_BY_VALUE = 2;

    public static final int DISPLAY_BY_VALUE = 4;

    private Context context;

    private int itemLayout;

    private int dropDownLayout;

    /**
     * The rows shown. getCount, getItem, get and containsValue read only this map, which after
     * filtering is the filter's result map and no longer the one passed in.
     */
    private LinkedHashMap<K,V> data;

    private final Object lock = new Object();

    protected LayoutInflater inflater;

    /**
     * 0 means the inflated row is itself the TextView; any other value is the id of a TextView
     * inside the row.
     */
    private int textViewId = 0;

    /**
     * When true, put, remove and clear refresh the list; notifyDataSetChanged sets it back to
     * true.
     */
    private boolean notifyOnChange = true;

    private LinkedHashMap<K,V> originalData;

    private MapFilter filter;

    private int filterFlags = FILTER_BY_KEY;

    public MapAdapter(Context context,int itemLayout){

        init(context,itemLayout,0,new LinkedHashMap<K,V>(),FILTER_BY_KEY);
    }

    public MapAdapter(Context context,int itemLayout,int filterFlags){

        init(context,itemLayout,0,new LinkedHashMap<K,V>(),filterFlags);
    }

    /**
     * The given map becomes data itself, not a copy, so outside changes to it show in the rows
     * until the first filter publish replaces data. originalData gets its own copy.
     */
    public MapAdapter(Context context,int itemLayout,int textId,LinkedHashMap<K,V> data){

        init(context,itemLayout,textId,data,FILTER_BY_KEY);
    }

    public MapAdapter(Context context,int itemLayout,int textViewId,int filterFlags){

        init(context,itemLayout,textViewId,new LinkedHashMap<K,V>(),filterFlags);
    }

    public MapAdapter(Context context,int itemLayout,int textId,LinkedHashMap<K,V> map,int filterFlags){

        init(context,itemLayout,textId,map,filterFlags);
    }

    public MapAdapter(Context context,int itemLayout,LinkedHashMap<K,V> data){

        init(context,itemLayout,0,data,FILTER_BY_KEY);
    }

    public MapAdapter(Context context,int itemLayout,LinkedHashMap<K,V> map,int filterFlags){

        init(context,itemLayout,0,map,filterFlags);
    }

    private void init(Context context,int itemLayout, int textId, LinkedHashMap<K,V> data,int filterFlags) {

        this.context = context ;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dropDownLayout = itemLayout;

        this.itemLayout = itemLayout;

        this.data = data;

        this.originalData = new LinkedHashMap<K,V>();

        // Because originalData is set here, remove and clear change originalData rather than
        // data, while put changes both. The rows shown come from data, which otherwise changes
        // only when filter results are published.
        this.originalData.putAll(this.data);

        this.textViewId = textId ;

        this.filterFlags = filterFlags;
    }

    /**
     * Writes both maps so the entry shows at once and also survives later filtering. Because init
     * always sets originalData, the value returned is the previous mapping in originalData.
     */
    public V put(K key,V value){

        V obj;

        synchronized (lock){

            obj = this.data.put(key,value);

            if(this.originalData != null)
                obj = this.originalData.put(key,value);
        }

        if(notifyOnChange) notifyDataSetChanged();

        return obj;
    }

    /**
     * Returns originalData's previous mapping for the key, or null when the key was absent.
     */
    public V remove(K key){

        V obj;

        synchronized (lock){

            if(this.originalData != null)
                obj = this.originalData.remove(key);
            else
                obj = this.data.remove(key);
        }

        if(notifyOnChange) notifyDataSetChanged();

        return obj;
    }

    public V get(K key){

        synchronized (lock){

            return this.data.get(key);
        }
    }

    public boolean containsValue(V value){

        synchronized (lock){

            return data.containsValue(value);
        }
    }

    public void clear(){

        synchronized (lock){

            if(this.originalData != null)
                this.originalData.clear();
            else
                this.data.clear();

        }

        if(notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Resetting the flag makes setNotifyOnChange(false) last only until the next notification. A
     * batch of puts can run without refreshes, and one manual notifyDataSetChanged then shows them
     * all.
     */
    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

        notifyOnChange = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {

        this.notifyOnChange = notifyOnChange;
    }

    public Context getContext() {

        return context;
    }

    @Override
    public int getCount() {

        return data.entrySet().size();
    }

    /**
     * Walks the entries in insertion order up to position, so each call costs time in proportion
     * to position. A position at or beyond getCount returns null.
     */
    @Override
    public Map.Entry<K,V> getItem(int position) {

        int count = 0;

        for(Map.Entry<K,V> entry :  data.entrySet()){

            if(count == position)
                return entry ;

            count++;
        }

        return null;
    }

    /**
     * The id is the entry's hashCode, which by the Map.Entry contract is the key hash XOR the
     * value hash, so two different entries can share an id. A missing entry yields 0.
     */
    @Override
    public long getItemId(int position) {

        Map.Entry<K,V> object = getItem(position);

        return object == null ? 0 : object.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return createView(position, convertView, parent,itemLayout);
    }

    private View createView(int position,View convertView,ViewGroup parent,int resource){

        View view;

        TextView text;

        if(convertView == null)
            view = inflater.inflate(resource, parent,false);
        else
            view = convertView;

        // A ClassCastException here means the layout or textViewId does not refer to a TextView;
        // it is rethrown as an IllegalStateException.
        try {

            if(this.textViewId == 0)
                text = (TextView)view;
            else
                text = (TextView)view.findViewById(this.textViewId);

        } catch (ClassCastException e) {

            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");

            throw new IllegalStateException( "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // position must be less than getCount, because a null entry or a null value is
        // dereferenced here. Values that are not a CharSequence are shown through toString.
        Map.Entry<K,V> entry = getItem(position);

        if(entry.getValue() instanceof  CharSequence)
            text.setText((CharSequence)entry.getValue());
        else
            text.setText(entry.getValue().toString());

        return view;
    }

    /**
     * Drop-down rows use the item layout until this is called.
     */
    public void setDropDownViewResource(int resource){

        this.dropDownLayout = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createView(position,convertView,parent,dropDownLayout);
    }

    @Override
    public Filter getFilter() {

        if(filter == null)
            filter = new MapFilter();

        return filter;
    }

    public void setFlags(int flags){

        filterFlags = flags;
    }

    private class MapFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {

            Filter.FilterResults results = new Filter.FilterResults();

            if(originalData == null){

                synchronized (lock){

                    originalData = new LinkedHashMap<K,V>(data);
                }
            }

            // A null or empty prefix returns every entry of originalData.
            if ((prefix == null) || prefix.length() == 0) {

                LinkedHashMap<K,V> list ;

                synchronized (lock) {

                    list = new LinkedHashMap<K,V>(originalData);
                }

                results.values = list;

                results.count = list.size();

            } else {

                // Matching ignores case by lowering both sides. Example: prefix "Ne" becomes "ne";
                // key "New York" matches at its start, and key "old newtown" matches because its
                // word "newtown" starts with "ne".
                String prefixString = prefix.toString().toLowerCase();

                LinkedHashMap<K,V> lists;

                synchronized (lock) {

                    lists = new LinkedHashMap<K,V>(originalData);
                }

                LinkedHashMap<K,V> newValues = new LinkedHashMap<K,V>();

                for (Map.Entry<K,V> entry: lists.entrySet()) {

                    boolean addNewValue = false;

                    K key = entry.getKey();

                    // Keys and values must be non-null, because toString is called on both for
                    // every entry, even when only one of them is tested.
                    String keyValueText = key.toString().toLowerCase();

                    V value = entry.getValue();

                    String valueText = value.toString().toLowerCase();

                    if((filterFlags&FILTER_BY_KEY) == FILTER_BY_KEY){

                        if (keyValueText.startsWith(prefixString)) {

                            addNewValue = true;

                        } else {

                            String[] words = keyValueText.split(" ");

                            int wordCount = words.length;

                            for (int i = 0; i < wordCount; i++) {

                                if (words[i].startsWith(prefixString)) {

                                    addNewValue = true;

                                    break;
                                }
                            }
                        }
                    }

                    // The value test runs only if the key test has not already matched. With
                    // neither bit 1 nor bit 2 set, a non-empty prefix matches no entry.
                    if((filterFlags&FILTER_BY_VALUE) == FILTER_BY_VALUE){

                        if(!addNewValue) {

                            if (valueText.startsWith(prefixString)) {

                                addNewValue = true;

                            } else {

                                String[] words = valueText.split(" ");

                                int wordCount = words.length;

                                for (int i = 0; i < wordCount; i++) {

                                    if (words[i].startsWith(prefixString)) {

                                        addNewValue = true;

                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if(addNewValue){

                        // Matches keep originalData's insertion order.
                        newValues.put(key, value);
                    }
                }

                results.values = newValues;

                results.count = newValues.size();
            }

            return results;
        }

        /**
         * resultValue must be a Map.Entry, as getItem returns, and the chosen key or value is cast
         * straight to CharSequence, so a side of any other type throws ClassCastException.
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {

            Map.Entry<K,V> entry =(Map.Entry<K,V>)resultValue ;

            if((filterFlags&DISPLAY_BY_VALUE) == DISPLAY_BY_VALUE)
                return (CharSequence)entry.getValue();

            return (CharSequence)entry.getKey();
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // getCount and getItem now read the filtered map. An empty result invalidates the list
            // instead of only refreshing it.
            MapAdapter.this.data = (LinkedHashMap<K,V>)results.values;

            if (results.count > 0) {

                MapAdapter.this.notifyDataSetChanged();

            } else {

                MapAdapter.this.notifyDataSetInvalidated();
            }

        }

    }
}
