/*
 * Lets the user pick either the text or the background color, as chosen by the "object" extra, and
 * previews it live on a sample before it is saved. onCreate opens a SettingsStore, paints the
 * sample with both stored colors and starts the picker at the stored color being edited. Each
 * touch on the picker copies its color into selectedColor and into the preview. Apply writes
 * selectedColor to the matching setting, while cancel and back leave the stored colors as they
 * were.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.storage.SettingsStore;
import com.ixvenia.bitlar_bangla_jokes.ui.view.ColorPickerView;

public class ColorPicker extends BaseToolbarActivity implements View.OnClickListener{
	

	Button cancelButton,applyButton,previousButton ,newColorButton;
	ColorPickerView colorPickerView;
	/**
	 * Holds the color that apply will save; it starts as the stored color and follows every touch
	 * on the picker.
	 */
	int selectedColor;
	ScrollView exampleBackground;
	TextView exampleText,titleView;
	boolean editingText;
	/**
	 * Opened in onCreate. Cancel, apply and back each close it before finishing, and a destroy
	 * without them (a rotation) closes it too.
	 */
	SettingsStore prefs;
	
	
	/**
	 * Writes either the text setting or the background setting, never both, then closes the store
	 * before leaving.
	 */
	void applyColor()
	{
		if(editingText)prefs.setTextColor(selectedColor);
		else prefs.setBackgroundColor(selectedColor);
        prefs.close();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on the previous and new swatches also reach this switch but match no case, so
		// they do nothing.
		switch(v.getId()){
		case R.id.bCancle:
			prefs.close();
			finish();
			break;
			
		case R.id.bSetNewColor:
			applyColor();
			break;
		}
		
	}
	@Override
	public void onBackPressed()
	{
		prefs.close();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy()
	{
		prefs.close();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);
		initToolbarWithBack();
		selectedColor=Color.WHITE;
		
		applyButton=findViewById(R.id.bSetNewColor);
		applyButton.setOnClickListener(this);
		
		cancelButton=findViewById(R.id.bCancle);
		cancelButton.setOnClickListener(this);
		
		previousButton=findViewById(R.id.bPrevious);
		previousButton.setOnClickListener(this);
		
		newColorButton=findViewById(R.id.bNewColor);
		newColorButton.setOnClickListener(this);

		prefs=new SettingsStore(this);
		prefs.open();
		
		exampleBackground=findViewById(R.id.scrollViewExampleBackground2);
		
		exampleText=findViewById(R.id.textViewExampleMessage2);
		titleView=findViewById(R.id.TextViewTitle);
		
		
		exampleBackground.setBackgroundColor(prefs.getBackgroundColor());
		exampleText.setTextColor(prefs.getTextColor());
		
		String param=this.getIntent().getStringExtra("object");
		
		// The extra must be present because equals is called on it; any value other than "text"
		// edits the background color.
		if(param.equals("text")){
			titleView.setText(getString(R.string.setTextColor));
			editingText=true;
			selectedColor=prefs.getTextColor();
			previousButton.setBackgroundColor(selectedColor);
			newColorButton.setBackgroundColor(selectedColor);
			
		}
		else{
			titleView.setText(getString(R.string.setBackgroundColor));
			selectedColor=prefs.getBackgroundColor();
			previousButton.setBackgroundColor(selectedColor);
			newColorButton.setBackgroundColor(selectedColor);
			editingText=false;
		}
		
		colorPickerView = findViewById(R.id.color_picker_view);
		
		colorPickerView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectedColor = ColorPicker.this.colorPickerView.getColor();
				newColorButton.setBackgroundColor(selectedColor);
				
				if(editingText)exampleText.setTextColor(selectedColor);
				else exampleBackground.setBackgroundColor(selectedColor);
				
				// Returning false lets the picker view go on to handle the touch itself.
				return false;
			}
		});
		colorPickerView.setColor(selectedColor);
		colorPickerView.setAlphaSliderVisible(true);
	}
	
	

}
