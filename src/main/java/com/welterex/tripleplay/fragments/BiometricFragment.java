/*
 * Shows a ListView of four sample rows, each with the same name and link, on the layout given by
 * getViewID. initViews binds a CustomListAdapter to productsWishList and only then fills that
 * list. The adapter calls back into getView here, which builds each row from the list entry at its
 * position.
 */
package com.welterex.tripleplay.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.BiometricData;

import java.util.ArrayList;
import java.util.List;

import galbeza.framework.ListAdapters.CustomListAdapter;
import galbeza.framework.ListAdapters.CustomListAdapterInterface;

public class BiometricFragment extends AppBaseFragment implements CustomListAdapterInterface {
	private CustomListAdapter customListAdapter;
	ListView listView;
	/**
	 * Backing list for the adapter; getView reads each row from it by position.
	 */
	private List<BiometricData> productsWishList = new ArrayList<BiometricData>();

	public static BiometricFragment getInstance() {
		BiometricFragment cafFragment = new BiometricFragment();
		return cafFragment;
	}

	@Override
	public void initViews() {
		initActivityToolBar("Biometric Support");
		listView = (ListView) findView(R.id.caf_list);
		customListAdapter = new CustomListAdapter<BiometricData>(getActivity(), R.layout.rows_biometric_fragment, productsWishList, this);
		listView.setAdapter(customListAdapter);
		// Runs after the adapter is set, so setData ends with notifyDataSetChanged to let the
		// adapter learn of the rows added here.
		setData();
	}

	private void setData() {
		BiometricData data = new BiometricData();
		// The loop runs for i = 0, 1, 2, 3 and adds the single object created above each time, so
		// all four rows show the same name and link.
		for (int i = 0; i <= 3; i++) {
			data.setName("Biometric Test");
			data.setLink("https://play.google.com/store/apps?hl=en");
			productsWishList.add(data);
		}
		customListAdapter.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, int resource, LayoutInflater inflater) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so the child views are looked
		// up only when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BiometricData data = productsWishList.get(position);
		holder.name.setText(data.getName());
		holder.link.setText(data.getLink());
		return convertView;
	}

	@Override
	public int getViewID() {
		return R.layout.fragment_mycaf;
	}

	private static class ViewHolder {

		private TextView name, link;
		private ImageView image;

		public ViewHolder(View rootview) {
			name = (TextView) rootview.findViewById(R.id.name);
			image = (ImageView) rootview.findViewById(R.id.image);
			link = (TextView) rootview.findViewById(R.id.link);

		}
	}
}
