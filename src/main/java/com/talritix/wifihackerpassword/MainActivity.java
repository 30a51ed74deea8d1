/*
 * Reads the SSIDs once, in onCreate, into names, which backs both the list adapter and the tap
 * handler. The list keeps the order of the scan results and is not refreshed while the screen
 * stays open.
 */
package com.talritix.wifihackerpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the Wi-Fi networks in the last scan. A tap opens ResultScreen for that network.
 */
public class MainActivity extends Activity {
	ListView wifiList;
	List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		// Only the results the system already holds are read, and no new scan is started here. An
		// empty result gives an empty list.
		for (ScanResult result : wifiManager.getScanResults()) {
			names.add(result.SSID);
		}

		wifiList = findViewById(R.id.wifi_list);
		wifiList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		wifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(MainActivity.this, ResultScreen.class);
				// The position can index names directly because the adapter was built on this same
				// list, in the same order.
				intent.putExtra("name", names.get(position));
				startActivity(intent);
			}
		});
	}
}
