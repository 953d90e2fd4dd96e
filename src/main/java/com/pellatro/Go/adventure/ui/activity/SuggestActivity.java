package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;

/**
 * The suggestion page of the settings (shown in the store-review version only). Its form and the
 * service that takes it are not part of this app's code, so the page shows its title alone.
 */
public class SuggestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initTitle(getString(R.string.suggest));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }
}
