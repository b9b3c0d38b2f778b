package com.teltavik.manga.page.mine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile screen. It is opened from the rewards tab; its content comes with its
 * own job.
 */
public class ProfileActivity extends AppCompatActivity {
}
