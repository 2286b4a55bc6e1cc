/*
 * RecyclerView adapter that shows a caller-supplied list of countries, one card per entry with a
 * combined name and a flag. Tapping a card saves the chosen country's base URL, display name,
 * access token and language code to preferences, along with a flag marking that a country is
 * chosen. It then restarts MainActivity in a fresh task. The list is held by reference, so the
 * caller must call the notify methods after changing it.
 */
package com.ralbevex.yelo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.yelo.Preferences.Prefs;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {

    private List<CountryInformation> countryList;

    public CountryListAdapter(List<CountryInformation> countryList) {
        this.countryList = countryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_select_country, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CountryInformation countryInformation = countryList.get(position);
        String countryName = countryInformation.getCountryNameEnglish();
        String countryNameNative = countryInformation.getCountryNameNative();
        // For example, English "Spain" and native "España" give "Spain ( España )", and an empty
        // native name leaves just "Spain". A null native name throws here.
        if(countryNameNative.isEmpty() != true)
             countryName += " ( "+countryNameNative+" )";

        holder.tvCountryName.setText(countryName);

        // Picasso's int overload loads a drawable resource id, not a URL.
        Picasso.get().load(countryList.get(position).getflagImgResourceId()).into(holder.imgvFlag);
        holder.cardViewCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.with(v.getContext()).save("isCountryChosen",true);
                Prefs.with(v.getContext()).save("baseUrl",countryList.get(position).getBaseUrlDashBoard());
                // Saves the result of getCountryName, which is the native name when present, not
                // the combined text shown on the card.
                Prefs.with(v.getContext()).save("countryName",countryList.get(position).getCountryName());
                Prefs.with(v.getContext()).save("access_token",countryList.get(position).getAccessToken());
                Prefs.with(v.getContext()).save("languageCode",countryList.get(position).getlanguageCode());
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they drop the
                // country list from the back stack, so MainActivity starts over with the new
                // preferences.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryName;
        CardView cardViewCountry;
        ImageView imgvFlag;

        public ViewHolder(View v) {
            super(v);
            tvCountryName = v.findViewById(R.id.tv_countryname);
            cardViewCountry = v.findViewById(R.id.cardview_country);
            imgvFlag = v.findViewById(R.id.imgv_flag);
        }
    }
}
