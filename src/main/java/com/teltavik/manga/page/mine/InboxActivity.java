package com.teltavik.manga.page.mine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The inbox screen. It is opened from the discover tab; its content comes with its
 * own job.
 */
public class InboxActivity extends AppCompatActivity {
}
