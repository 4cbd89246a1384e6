package com.ralteza.manager;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void splashOpensMenuOfFourTiles() {
		ManagerMainAct menu = Host.startApp();
		ViewGroup tiles = menu.findViewById(R.id.manager_main_menu);
		assertEquals(4, tiles.getChildCount());
		assertEquals("Move apps", ((TextView) menu.findViewById(R.id.appmove_menu_layout).findViewById(R.id.tile_title)).getText().toString());
		assertEquals("App manager", ((TextView) menu.findViewById(R.id.appmanager_menu_layout).findViewById(R.id.tile_title)).getText().toString());
	}
}
