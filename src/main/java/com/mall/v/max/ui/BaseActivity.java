/*
 * Shared activity base: sets the toolbar title and makes the back button call onBackPressed,
 * skipping whichever view the layout lacks.
 */
package com.mall.v.max.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mall.v.max.R;

public class BaseActivity extends AppCompatActivity {
    
    public void initToolBarTitle(String toolbarTitle) {
        TextView title = findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(toolbarTitle);
        }
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Returns the activity itself, which anonymous classes cannot reach through this.
     */
    public AppCompatActivity self() {
        return this;
    }
}
