/*
 * Backs a grid with the list of Customlib entries it is given, holding that list rather than a
 * copy. Count, item and id all come from the position in that list. getView reuses the recycled
 * cell when one is passed, inflates grid_item otherwise, then sets the cell's icon and name.
 */
package com.talritix.wifihackerpassword;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The promo grid's adapter: each cell shows an app's icon, or a placeholder when it could not be
 * fetched, and its name.
 */
public class CustomGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<Customlib> apps;

	public CustomGridAdapter(Context c, List<Customlib> apps) {
		mContext = c;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = convertView;
		if (grid == null) {
			grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}
		Customlib app = apps.get(position);
		ImageView icon = grid.findViewById(R.id.app_icon);
		// A recycled cell may still show an earlier entry's icon, so both branches set one, and an
		// entry with a null image gets the placeholder.
		if (app.getImage() != null) {
			icon.setImageBitmap(app.getImage());
		} else {
			icon.setImageResource(R.drawable.app_placeholder);
		}
		((TextView) grid.findViewById(R.id.app_name)).setText(app.getAppName());
		return grid;
	}
}
