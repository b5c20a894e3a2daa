package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for androidx's AppCompatActivity under the name MainActivity extends; the same as
 * BaseActivity.
 */
public class BaseToolbarActivity extends BaseActivity {
}
