package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for androidx's AppCompatActivity under the name WebActivity extends; the same as
 * BaseActivity.
 */
public class BaseWebActivity extends BaseActivity {
}
