/*
 * Installs the layout's tool_bar view as the support action bar and keeps it in a public field for
 * subclasses. initToolbarWithBack also sets a back icon whose click runs onBackPressed. Both look
 * the view up, so a subclass must call one of them after setContentView.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.ixvenia.bitlar_bangla_jokes.R;

/**
 * Base activity that sets up the toolbar
 */
public class BaseToolbarActivity extends AppCompatActivity {
  public Toolbar toolbar; 
  protected void initToolbar(){
    toolbar = findViewById(R.id.tool_bar);
      setSupportActionBar(toolbar);
  }
  protected void initToolbarWithBack(){
      toolbar = findViewById(R.id.tool_bar);
      setSupportActionBar(toolbar);
      toolbar.setNavigationIcon(R.drawable.ic_back_press);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              Log.d("cek", "home selected");
              onBackPressed();
          }
      });
  }

}
