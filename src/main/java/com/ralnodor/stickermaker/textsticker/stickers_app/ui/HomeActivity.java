/*
 * Only inflates its layout in onCreate and keeps no state, so the layout alone decides what this
 * screen shows.
 */
package com.ralnodor.stickermaker.textsticker.stickers_app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.stickermaker.textsticker.R;

/**
 * Sticker section, which HomeActivity's sticker tile opens: a screen with its title.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
    }
}
