package com.norsalia.ninjagoblack.shadowwarrior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the puzzle list mainanbegin and finishes, so this screen is not left on the back stack.
 */
public class slesh extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, mainanbegin.class));
		finish();
	}

}
