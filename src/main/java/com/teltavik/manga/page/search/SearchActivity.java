package com.teltavik.manga.page.search;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The book search screen. It is opened from the discover tab; its content comes with its
 * own job.
 */
public class SearchActivity extends AppCompatActivity {
}
