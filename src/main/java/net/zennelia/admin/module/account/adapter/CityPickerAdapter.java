/*
 * Shows a searchable list of cities from the asset city.json in a RecyclerView, with fast-scroll
 * section titles taken from each city's pinyin. The constructor parses the asset into data and
 * copies its elements into source. filter later rebuilds data from source, and binding, clicks and
 * section titles read the name, province and pinyin members of each object.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;

import net.zennelia.admin.R;
import net.zennelia.admin.module.account.CityPickerActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.fastscroll.SectionTitleProvider;

public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.CityPickerHolder> implements SectionTitleProvider {

    Context context;
    LayoutInflater inflater;
    /**
     * data holds what the list currently shows and is changed in place by filter; source keeps the
     * full list for refiltering.
     */
    JsonArray data;
    JsonArray source;
    CityPickerActivity.OnCityClickListener listener;

    public CityPickerAdapter(Context context, CityPickerActivity.OnCityClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;

        source = new JsonArray();

        try {
            // If the asset cannot be opened, data becomes an empty array, so the list is empty and
            // filter has nothing to find.
            JsonReader reader = new JsonReader(new InputStreamReader(context.getResources().getAssets().open("city.json")));
            data = SimpleGson.getInstance().fromJson(reader, JsonArray.class);
        } catch (IOException e) {
            data = new JsonArray();
            e.printStackTrace();
        }
        // source receives the same element objects as data, so filter copies references back
        // rather than new objects.
        source.addAll(data);
    }

    @Override
    public CityPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_city, parent, false);
        // Gives each row the selectable background so taps show touch feedback.
        view.setBackgroundResource(R.drawable.selectable_item_background);
        return new CityPickerHolder(view);
    }

    @Override
    public void onBindViewHolder(CityPickerHolder holder, int position) {
        final JsonObject city = data.get(position).getAsJsonObject();
        holder.textView.setText(city.get("name").getAsString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String province = city.get("province").getAsString();
                String name = city.get("name").getAsString();
                // A city whose province equals its name is reported by name alone. Otherwise both
                // are joined with a space, so province "Guangdong" with name "Shenzhen" gives
                // "Guangdong Shenzhen".
                if (!province.equals(name)) {
                    name = String.format("%s %s", province, name);
                }
                listener.onCityClick(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public String getSectionTitle(int position) {
        // Upper-cases the pinyin and keeps its first character, so "beijing" gives "B". An empty
        // pinyin string makes substring throw.
        return data.get(position).getAsJsonObject().get("pinyin").getAsString().toUpperCase().substring(0, 1);
    }

    public void filter(String text) {
        // Data is emptied one element at a time, so the same JsonArray instance stays in place.
        while (data.size() > 0) {
            data.remove(0);
        }
        // Null or empty text restores the full list from source.
        if (TextUtils.isEmpty(text)) {
            data.addAll(source);
        } else {
            for (JsonElement element : source) {
                JsonObject jsonObject = element.getAsJsonObject();
                // Matching is a case-sensitive substring test on name or pinyin, so "bei" matches
                // pinyin "beijing" but "Bei" does not.
                if (jsonObject.get("name").getAsString().contains(text)
                        || jsonObject.get("pinyin").getAsString().contains(text)) {
                    data.add(element);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class CityPickerHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CityPickerHolder(View itemView) {
            super(itemView);
            // The item_city layout must contain a TextView with the platform id text1, or the
            // holder's textView is null.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

}
