package com.weldano.JujinShip00482;

import android.widget.TextView;

import com.weldano.JujinShip00482.activity.MainActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stub shop server and MainActivity under Robolectric, and
 * prints what each of the five tabs shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws IOException {
		MainActivity activity = TestShop.launch();
		for (int tab = 0; tab < 5; tab++) {
			String shown = TestShop.showTab(activity, tab);
			TextView label = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(tab);
			System.out.println("==== " + tab + " " + label.getText() + " ====\n" + shown);
		}
	}
}
