/*
 * Lets the user pick countries from a full list and keeps the picked names in CountryStorage.
 * loadCountries reads every country plus the saved names, moves saved matches into selectedList,
 * sorts both lists by name and hands them to two RecyclerViews: a vertical one over countryList
 * and a horizontal one over selectedList. A tap in the lower list runs onCountrySelected, which
 * moves the model up and saves its name; the close card in the upper list runs onCountryRemoved,
 * which reverses that. Both adapters hold the activity's own list objects, so every move edits the
 * lists first and then notifies the adapters. Done passes openLanguageScreen to an interstitial,
 * and that method replaces this screen with LanguageActivity.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralnodor.stickermaker.textsticker.CountryStorage;
import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.model.CountryListener;
import com.ralnodor.stickermaker.textsticker.model.CountryModel;
import com.ralnodor.stickermaker.textsticker.model.CountrySelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCountryActivity extends AppCompatActivity {

    public ImageView imgBack;

    public ImageView imgDone;

    public RecyclerView rvTopCountryList;

    public RecyclerView rvCountryList;
    /**
     * Countries not yet picked, kept sorted by name; countryAdapter holds this same list object,
     * so edits here show after notifyDataSetChanged.
     */
    public CountryAdapter countryAdapter;
    public ArrayList<CountryModel> countryList = new ArrayList<>();
    /**
     * Picked countries, kept sorted by name and shared by reference with selectedAdapter in the
     * same way.
     */
    public ArrayList<CountryModel> selectedList = new ArrayList<>();
    public SelectedCountryAdapter selectedAdapter;

    /**
     * All four comparators order by country name ignoring case, so "brazil" sorts before "Canada"
     * because 'b' comes before 'c' once case is ignored.
     */
    public static int compareCountries(CountryModel countryModel, CountryModel countryModel2) {
        return countryModel.getCountryName().compareToIgnoreCase(countryModel2.getCountryName());
    }

    public static int compareSelected(CountryModel countryModel, CountryModel countryModel2) {
        return countryModel.getCountryName().compareToIgnoreCase(countryModel2.getCountryName());
    }

    public static int compareSelectedOnAdd(CountryModel countryModel, CountryModel countryModel2) {
        return countryModel.getCountryName().compareToIgnoreCase(countryModel2.getCountryName());
    }

    public static int compareCountriesOnRemove(CountryModel countryModel, CountryModel countryModel2) {
        return countryModel.getCountryName().compareToIgnoreCase(countryModel2.getCountryName());
    }

    /**
     * Builds both lists from storage. Each saved name moves only the first case-insensitive match
     * out of data, so a duplicate saved name finds nothing the second time. A name with no match
     * is skipped.
     */
    public final void loadCountries() {
        List<CountryModel> data = CountryStorage.getCountries(this);
        List<String> selectedNames = CountryStorage.getSelectedCountries(this);
        if (selectedNames == null) {
            selectedNames = new ArrayList<>();
        }
        // Move the saved selections from the full list into the selected list
        if (!(selectedNames.size() == 0 || data.size() == 0)) {
            for (int i = 0; i < selectedNames.size(); i++) {
                int i2 = 0;
                while (true) {
                    if (i2 >= data.size()) {
                        break;
                    } else if (data.get(i2).getCountryName().equalsIgnoreCase(selectedNames.get(i))) {
                        this.selectedList.add(data.get(i2));
                        // Removing by index inside the scan is safe here because the loop breaks
                        // right after, so no index is skipped.
                        data.remove(i2);
                        break;
                    } else {
                        i2++;
                    }
                }
            }
        }
        // The sorted remainder is appended to countryList, so countryList must be empty
        // beforehand; this method runs once, from onCreate.
        if (data.size() != 0) {
            Collections.sort(data, AllCountryActivity::compareCountries);
        }
        if (this.selectedList.size() != 0) {
            Collections.sort(this.selectedList, AllCountryActivity::compareSelected);
        }
        this.countryList.addAll(data);
        // onCreate calls this on the UI thread, and there runOnUiThread runs setupAdapters at
        // once, before the native ad is requested.
        runOnUiThread(this::setupAdapters);
    }

    /**
     * finish() removes this screen from the back stack, so Back on the language screen does not
     * return here.
     */
    public final void openLanguageScreen() {
        startActivity(new Intent(this, LanguageActivity.class));
        finish();
    }

    /**
     * Moves a tapped row from countryList to selectedList, saves the name and updates both
     * adapters and visibilities. The boolean argument is not read.
     */
    public final void onCountrySelected(int i, CountryModel countryModel, boolean z) {
        // Adding goes ahead when selectedList holds zero entries or two or more. With exactly one
        // entry the tap adds nothing, shows Done and raises the already-selected toast.
        if (this.selectedList.size() != 1) {
            List<String> selectedNames = CountryStorage.getSelectedCountries(this);
            if (selectedNames == null) {
                selectedNames = new ArrayList<>();
            }
            // This check is case-sensitive. A name already saved stops the whole update, so the
            // lists and views stay as they were.
            if (!selectedNames.contains(countryModel.getCountryName())) {
                selectedNames.add(countryModel.getCountryName());
                CountryStorage.saveSelectedCountries(this, selectedNames);
                // The row is removed by the position it was bound with, not by model. The bounds
                // check only skips a position past the end of the list.
                if (i < this.countryList.size()) {
                    this.countryList.remove(i);
                }
                this.selectedList.add(countryModel);
                if (this.selectedList.size() != 0) {
                    Collections.sort(this.selectedList, AllCountryActivity::compareSelectedOnAdd);
                }
                if (this.selectedAdapter != null) {
                    this.selectedAdapter.notifyDataSetChanged();
                }
                if (this.countryAdapter != null) {
                    this.countryAdapter.notifyDataSetChanged();
                }
                // After an add, selectedList is never empty, so in practice this reveals the top
                // list and Done if they were hidden.
                if (this.selectedList == null || this.selectedList.size() == 0) {
                    this.rvTopCountryList.setVisibility(View.GONE);
                    this.imgDone.setVisibility(View.GONE);
                } else if (this.rvTopCountryList.getVisibility() == View.GONE) {
                    this.rvTopCountryList.setVisibility(View.VISIBLE);
                    this.imgDone.setVisibility(View.VISIBLE);
                }
                // Hides the lower list once every country has been picked, and shows it again when
                // at least one remains.
                if (this.countryList == null || this.countryList.size() == 0) {
                    this.rvCountryList.setVisibility(View.GONE);
                } else if (this.rvCountryList.getVisibility() == View.GONE) {
                    this.rvCountryList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.imgDone.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.already_selected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Undoes a pick. It removes the first saved name that matches ignoring case, saves the list
     * even when nothing matched, drops the entry at index i from selectedList, and re-sorts
     * countryList so the model returns to its alphabetical place. The boolean argument is not
     * read.
     */
    public final void onCountryRemoved(int i, CountryModel countryModel, boolean z) {
        List<String> selectedNames = CountryStorage.getSelectedCountries(this);
        if (selectedNames == null) {
            selectedNames = new ArrayList<>();
        }
        int i2 = 0;
        while (true) {
            if (i2 >= selectedNames.size()) {
                break;
            } else if (countryModel.getCountryName().equalsIgnoreCase(selectedNames.get(i2))) {
                selectedNames.remove(i2);
                break;
            } else {
                i2++;
            }
        }
        CountryStorage.saveSelectedCountries(this, selectedNames);
        // Like the add path, this removes by the bound position, and the bounds check only skips
        // an index past the end.
        if (i < this.selectedList.size()) {
            this.selectedList.remove(i);
        }
        this.countryList.add(countryModel);
        if (this.countryList.size() != 0) {
            Collections.sort(this.countryList, AllCountryActivity::compareCountriesOnRemove);
        }
        if (this.selectedAdapter != null) {
            this.selectedAdapter.notifyDataSetChanged();
        }
        if (this.countryAdapter != null) {
            this.countryAdapter.notifyDataSetChanged();
        }
        // If selectedList is empty and storage also holds no names, only a prompt toast shows and
        // the top list and Done keep their current visibility. They are hidden only when
        // selectedList is empty while storage still has names.
        if (this.selectedList == null || this.selectedList.size() == 0) {
            if (selectedNames.size() == 0) {
                Toast.makeText(this, getString(R.string.select_1_country), Toast.LENGTH_SHORT).show();
            } else {
                this.rvTopCountryList.setVisibility(View.GONE);
                this.imgDone.setVisibility(View.GONE);
            }
        } else if (this.rvTopCountryList.getVisibility() == View.GONE) {
            this.rvTopCountryList.setVisibility(View.VISIBLE);
            this.imgDone.setVisibility(View.VISIBLE);
        }
        if (this.countryList == null || this.countryList.size() == 0) {
            this.rvCountryList.setVisibility(View.GONE);
        } else if (this.rvCountryList.getVisibility() == View.GONE) {
            this.rvCountryList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates both adapters over the activity's lists and routes their taps back into
     * onCountrySelected and onCountryRemoved. The top list's visibility is set from selectedList
     * here; the lower list and Done keep their layout visibility until the first add or remove.
     */
    public void setupAdapters() {
        this.countryAdapter = new CountryAdapter(this, this.countryList);
        this.countryAdapter.setListener(new CountryListener() {
            public void onCheckCountry(int i, CountryModel countryModel, boolean z) {
                AllCountryActivity.this.onCountrySelected(i, countryModel, z);
            }
        });
        this.rvCountryList.setLayoutManager(new LinearLayoutManager(this));
        this.rvCountryList.setAdapter(this.countryAdapter);
        this.selectedAdapter = new SelectedCountryAdapter(this, this.selectedList);
        this.selectedAdapter.setListener(new CountrySelectListener() {
            public void onUnCheckCountry(int i, CountryModel countryModel, boolean z) {
                AllCountryActivity.this.onCountryRemoved(i, countryModel, z);
            }
        });
        // The selected list scrolls horizontally, left to right, not reversed.
        this.rvTopCountryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.rvTopCountryList.setAdapter(this.selectedAdapter);
        this.rvTopCountryList.setVisibility(this.selectedList == null || this.selectedList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        this.imgBack = findViewById(R.id.imgBack);
        this.imgDone = findViewById(R.id.imgDone);
        this.rvTopCountryList = findViewById(R.id.rvTopCountryList);
        this.rvCountryList = findViewById(R.id.rvCountryList);
        this.imgBack.setOnClickListener(view -> onBackPressed());
        // The Done click gives openLanguageScreen to AdManager.showInterstitial as its callback.
        this.imgDone.setOnClickListener(view -> AdManager.getInstance().showInterstitial(this, this::openLanguageScreen));
        // loadCountries must run after the views are found, because setupAdapters uses them
        // directly.
        loadCountries();
        // With nativeAdsResume at "No", the native ad loads once per creation. At "Yes",
        // onResume loads it on every resume instead. Any other value shows none.
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("Yes")) {
            showNative();
        }
    }

    /**
     * Clears MyApplication.reviewEnabled, then asks AdManager to fill flAdPlaceHolder, passing
     * "No" as the third argument.
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;

        FrameLayout adPlaceHolder = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(this, adPlaceHolder, "No");
    }


    /**
     * Adapter for the horizontal row of picked countries. Each row has a name, a flag and a close
     * card that reports the tap through CountrySelectListener.
     */
    public class SelectedCountryAdapter extends RecyclerView.Adapter {
        public Context context;
        public CountrySelectListener listener;
        public List<CountryModel> selectedCountries;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_country_select, parent, false));
        }

        public SelectedCountryAdapter(Context context2, List<CountryModel> selectedCountries2) {
            this.context = context2;
            this.selectedCountries = selectedCountries2;
        }

        @Override
        public int getItemCount() {
            return this.selectedCountries.size();
        }

        /**
         * The listener is not null-checked, so setListener must be called before any row is
         * tapped; setupAdapters sets it before attaching the adapter.
         */
        private void onItemUnchecked(int position, CountryModel model, View view) {
            this.listener.onUnCheckCountry(position, model, false);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            SelectedViewHolder selectedViewHolder = (SelectedViewHolder) holder;
            final CountryModel model = this.selectedCountries.get(position);
            selectedViewHolder.nameText.setText(model.getCountryName());
            if (model.getImage() != null) {
                selectedViewHolder.flagImage.setImageDrawable(model.getImage());
            } else {
                selectedViewHolder.flagImage.setImageDrawable(null);
            }
            // The click keeps the position and model from bind time and reports false as the flag.
            selectedViewHolder.closeCard.setOnClickListener(view -> onItemUnchecked(position, model, view));
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {
            public CardView closeCard;
            public ShapeableImageView flagImage;
            public TextView nameText;

            public SelectedViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
                this.flagImage = (ShapeableImageView) itemView.findViewById(R.id.iv_flag);
                this.closeCard = (CardView) itemView.findViewById(R.id.iv_close);
            }
        }

        public void setListener(CountrySelectListener listener2) {
            this.listener = listener2;
        }
    }

    /**
     * Adapter for the vertical list of unpicked countries. A tap anywhere on a row's main card
     * reports that row through CountryListener.
     */
    public class CountryAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<CountryModel> countries;
        public CountryListener listener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_country, parent, false));
        }

        public CountryAdapter(Context context2, List<CountryModel> countries2) {
            this.context = context2;
            this.countries = countries2;
        }

        @Override
        public int getItemCount() {
            return this.countries.size();
        }

        /**
         * A tap with no listener set is ignored. Otherwise it reports true as the flag.
         */
        public final void onItemChecked(int position, CountryModel model, View view) {
            if (this.listener != null) {
                this.listener.onCheckCountry(position, model, true);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
            // Same binding pattern as the selected list. A model with no image clears the flag of
            // a recycled row.
            final CountryModel model = this.countries.get(position);
            countryViewHolder.nameText.setText(model.getCountryName());
            if (model.getImage() != null) {
                countryViewHolder.flagImage.setImageDrawable(model.getImage());
            } else {
                countryViewHolder.flagImage.setImageDrawable(null);
            }
            // As in the selected list, the click keeps the bind-time position and model.
            countryViewHolder.mainCard.setOnClickListener(view -> onItemChecked(position, model, view));
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public ShapeableImageView flagImage;
            public CardView mainCard;
            public TextView nameText;

            public CountryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
                this.flagImage = (ShapeableImageView) itemView.findViewById(R.id.iv_flag);
                this.mainCard = (CardView) itemView.findViewById(R.id.lout_main);
            }
        }

        public void setListener(CountryListener listener2) {
            this.listener = listener2;
        }
    }
}
