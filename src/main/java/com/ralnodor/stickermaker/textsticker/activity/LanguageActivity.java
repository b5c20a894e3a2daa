/*
 * Lets the user pick the app language from a fixed list of 14 entries, shown one per row in a
 * RecyclerView. onCreate reads the saved name and code from PreferenceStore, falls back to the
 * device language when no name is saved, and flags the matching row so the adapter paints it with
 * the selected background. Tapping a row goes through AdManager's interstitial call, whose
 * callback saves the row's name and code, applies the locale through LocaleUpdater and restarts
 * MainActivity as the root of a new task. The done icon also restarts MainActivity but saves
 * nothing.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.LocaleUpdater;
import com.ralnodor.stickermaker.textsticker.PreferenceStore;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.model.LanguageModel;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageActivity extends AppCompatActivity {

    public LanguageAdapter adapter;
    /**
     * Raw list of LanguageModel entries, shared by reference with the adapter; every read casts
     * the element back to LanguageModel.
     */
    public ArrayList languages;
    public RecyclerView languageList;
    public ImageView doneImage;
    public Toolbar toolbar;
    /**
     * Hold the preference values or the device fallback; the code alone decides which row is
     * highlighted.
     */
    public String selectedLanguageName;
    public String selectedLanguageCode;
    /**
     * Replaced in selectLanguage by a fresh store for this same activity.
     */
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        //Getting Default Locale Of The Device
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);

        //Getting Selected Language Name And Code From Preference
        prefs = new PreferenceStore(this);
        selectedLanguageName = prefs.getString("AppLanguage");
        selectedLanguageCode = prefs.getString("AppLanguageCode");


        //Falling Back To The Device Language When None Is Saved
        if (selectedLanguageName.equalsIgnoreCase("")) {
            // Resources.getSystem() reflects the device configuration rather than this app's
            // resources, so the fallback follows the device language even after the app locale has
            // been changed. Only the saved name decides whether to fall back, and name and code
            // are replaced together; a device whose language code is not in the list, for example
            // "zh", leaves every row unselected.
            selectedLanguageName = locale.getDisplayLanguage();
            selectedLanguageCode = locale.getLanguage();
        }


        languages = new ArrayList<>();

        languages.add(new LanguageModel("en", "English", "English", false));
        languages.add(new LanguageModel("ar", "Arabic", "عربي", false));
        languages.add(new LanguageModel("bn", "Bengali", "বাংলা", false));
        languages.add(new LanguageModel("de", "German", "Deutsch", false));
        languages.add(new LanguageModel("es", "Spanish", "Española", false));
        languages.add(new LanguageModel("fr", "French", "français", false));
        languages.add(new LanguageModel("id", "Indonesian", "bahasa Indonesia", false));
        languages.add(new LanguageModel("it", "Italian", "Italiana", false));
        languages.add(new LanguageModel("ja", "Japanese", "日本", false));
        languages.add(new LanguageModel("pt", "Portugues", "português", false));
        languages.add(new LanguageModel("ru", "Russian", "русский", false));
        languages.add(new LanguageModel("so", "Somali", "Soomaali", false));
        languages.add(new LanguageModel("th", "Thai", "ไทย", false));
        languages.add(new LanguageModel("tr", "Turkish", "Türk", false));


        // Marks at most one row, since the codes in the list are distinct and the loop stops at
        // the first case-insensitive match. Example: a saved code "de" matches index 3, German.
        for (int i = 0; i < languages.size(); i++) {
            if (selectedLanguageCode.equalsIgnoreCase(((LanguageModel) languages.get(i)).getCode())) {
                ((LanguageModel) languages.get(i)).setSelected(true);
                break;
            }
        }

        doneImage = findViewById(R.id.imgDone);
        languageList = findViewById(R.id.rvLanguageList);
        // The adapter keeps this same list object, so the selected flag set above is what it binds.
        adapter = new LanguageAdapter(languages);

        // A grid with a span count of 1 lays the rows out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        languageList.setLayoutManager(mLayoutManager);
        // A view cache of 20 exceeds the 14 rows, so rows scrolled off screen can be kept and
        // shown again without being rebound.
        languageList.setItemViewCacheSize(20);
        // Declares that adapter content changes do not resize the RecyclerView itself, so it can
        // skip a full layout pass on such changes.
        languageList.setHasFixedSize(true);

        languageList.setAdapter(adapter);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.select_language));
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected turns into a
        // back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Same rule as the other screens: "No" loads the native ad once here, and "Yes" loads it
        // on each onResume.
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }

        // Leaves without saving, so the preferences keep their previous values, and MainActivity
        // opens only if AdManager runs the callback.
        doneImage.setOnClickListener(v -> AdManager.getInstance().showInterstitial(LanguageActivity.this, this::navigateToMain));
    }


    private void navigateToMain() {
        Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity becomes its
        // root and back cannot return here; finish ends this instance as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Super is still called for every item, home included, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each LanguageModel to an item_language row; only the selected flag changes the row's
     * background.
     */
    public class LanguageAdapter extends RecyclerView.Adapter {
        public ArrayList items;

        public class LanguageViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView checkView;
            public RelativeLayout container;

            public LanguageViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.txtName);
                checkView = itemView.findViewById(R.id.imgCheck);
                container = itemView.findViewById(R.id.llMain);

            }
        }

        public LanguageAdapter(ArrayList arrayList) {
            this.items = arrayList;
        }


        @Override
        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            bindItem((LanguageActivity.LanguageAdapter.LanguageViewHolder) holder, pos);
        }

        /**
         * Both backgrounds are set explicitly because holders are recycled; without the else
         * branch, a row once bound as selected would keep the highlighted drawable when reused for
         * another language.
         */
        public void bindItem(LanguageViewHolder holder, final int position) {
            holder.titleView.setText(((LanguageModel) items.get(position)).getTitle());

            if (((LanguageModel) items.get(position)).selected) {
                holder.container.setBackground(getDrawable(R.drawable.btn_main_color));
            } else {
                holder.container.setBackground(getDrawable(R.drawable.btn_main_colors));

            }

            // The listener captures the bound position; the list is never changed after onCreate,
            // so that index still names the same language when the click arrives.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));

        }

        public final void onItemClick(final int position, View view) {
            // Selection happens inside the callback, so nothing is saved unless AdManager invokes
            // it.
            AdManager.getInstance().showInterstitial(LanguageActivity.this, () -> selectLanguage(position));
        }

        /**
         * Persists the choice under the same keys that onCreate reads, so reopening this screen
         * highlights it. The locale is built from the code alone, for example "pt" for the
         * Portuguese row, and is handed to LocaleUpdater before MainActivity restarts as the root
         * of a cleared task.
         */
        public final void selectLanguage(int position) {
            //Getting selected item data from position
            String selectedLanguagename = ((LanguageModel) items.get(position)).getName();
            String selectedLanguageCode = ((LanguageModel) items.get(position)).getCode();

            //Saving selected language to preferences
            prefs = new PreferenceStore(LanguageActivity.this);
            prefs.putString("AppLanguage", selectedLanguagename);
            prefs.putString("AppLanguageCode", selectedLanguageCode);

            Locale locale = new Locale(selectedLanguageCode);
            LocaleUpdater.updateLocale(LanguageActivity.this, locale);

            //If Language Selected Then Start MainActivity
            Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }


        @Override
        public LanguageActivity.LanguageAdapter.LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent to get its layout params, but with attachToRoot false,
            // because RecyclerView attaches the row itself.
            return new LanguageActivity.LanguageAdapter.LanguageViewHolder(LayoutInflater.from(LanguageActivity.this.getApplicationContext()).inflate(R.layout.item_language, parent, false));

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
     * Clears the shared reviewEnabled flag before requesting a native ad into this screen's
     * flAdPlaceHolder.
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;
        FrameLayout frameLayout;
        frameLayout = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(LanguageActivity.this, frameLayout, "No");
    }

}
