/*
 * Builds the country picker from a fixed two-entry list. CountryListAdapter renders each entry as
 * a row and handles the tap that saves the choice.
 */
package com.ralbevex.yelo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Country list screen: shows the countries served through CountryListAdapter, which saves the
 * one tapped.
 */
public class SelectCountryActivity extends AppCompatActivity {

    /**
     * Arrays.asList gives a fixed-size list, so entries can be replaced but not added or removed.
     * The test expects the rows in this order, with India first.
     */
    static final List<CountryInformation> COUNTRIES = Arrays.asList(
            new CountryInformation("India", "भारत", "hi", R.drawable.flag_in, "IN01",
                    "https://admin.merchant-platform.example/in/", "in-merchant-token"),
            new CountryInformation("United Kingdom", "", "en", R.drawable.flag_gb, "GB01",
                    "https://admin.merchant-platform.example/gb/", "gb-merchant-token"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        RecyclerView recyclerView = findViewById(R.id.rv_countries);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared static list itself rather than a copy made here.
        recyclerView.setAdapter(new CountryListAdapter(COUNTRIES));
    }
}
