/*
 * Only inflates its layout in onCreate and keeps no state, which is why StartTest uses it as a
 * plain screen to drive lifecycle events and ad calls.
 */
package com.ralnodor.stickermaker.textsticker.stickers_app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.stickermaker.textsticker.R;

/**
 * Custom sticker section, which HomeActivity's custom sticker tile opens: a screen with its title.
 */
public class UploadActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
    }
}
