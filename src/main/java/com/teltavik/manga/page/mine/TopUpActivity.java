package com.teltavik.manga.page.mine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The coin top-up screen. It is opened from the H5 game top-up dialog; its content comes with its
 * own job.
 */
public class TopUpActivity extends AppCompatActivity {
}
