package com.teltavik.manga.page.novel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One book's detail screen, opened with the int extra "book_id". Its content comes with its own
 * job.
 */
public class BookDetailActivity extends AppCompatActivity {
}
