/*
 * Has no screen of its own: it starts the editor with a flag extra and finishes at once, so Back
 * from the editor leaves the app.
 */
package com.fennerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the editor with the "mainscreen" flag that it reads in onCreate.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, EditorActivity.class).putExtra("flag", "mainscreen"));
        finish();
    }
}
