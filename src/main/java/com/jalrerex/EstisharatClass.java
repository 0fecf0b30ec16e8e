/*
 * Fragment that lists every record returned by DatabaseHandler.getAllContacts, one row per
 * EstisharatWrapper showing mobile number, case id and account number. Each row holds both an
 * English and an Arabic layout, and the global language flag decides which one is visible. The
 * list is built when the view is created and rebuilt in onResume, so it picks up records added
 * while another screen was in front.
 */
package com.jalrerex;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class EstisharatClass extends Fragment {

    ListView emergencyListview;
    private DatabaseHandler db;
    CustomBaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Sets two process-wide flags in GlobalClass when this screen's view is created.
        GlobalClass.ClassIsChecked = false;
        GlobalClass.NewRequestClassIsChecked = true;

        View rootView = inflater.inflate(R.layout.activity_estisharat,
                container, false);
        getuicomponents(rootView);

        return rootView;
    }

    private void getuicomponents(View rootview) {
        emergencyListview = (ListView) rootview.findViewById(R.id.listEmergency);
        // Kept in a field so onResume can query again without a new handler.
        db = new DatabaseHandler(getActivity());
        adapter = new CustomBaseAdapter(getActivity(), db.getAllContacts());
        emergencyListview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first creation, so the list is queried twice on first
        // display; a fresh adapter replaces the old one instead of notifying it.
        adapter = new CustomBaseAdapter(getActivity(), db.getAllContacts());
        emergencyListview.setAdapter(adapter);
    }


    public class CustomBaseAdapter extends BaseAdapter {
        Context context;
        List<EstisharatWrapper> rowItems;
        public CustomBaseAdapter(Context context, List<EstisharatWrapper> items) {
            this.context = context;
            this.rowItems = items;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder = null;
            // Rows are inflated without a parent; the holder is stored in the view tag so recycled
            // rows skip the findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_estisharat_item,
                        null);
                holder = new ViewHolder();
                holder.mobileId = (TextView) convertView.findViewById(R.id.mobileId);
                holder.caseId = (TextView) convertView.findViewById(R.id.caseId);
                holder.accountId = (TextView) convertView.findViewById(R.id.accountId);
                holder.mobileIdar = (TextView) convertView.findViewById(R.id.mobileIdar);
                holder.caseIdar = (TextView) convertView.findViewById(R.id.caseIdar);
                holder.accountIdar = (TextView) convertView.findViewById(R.id.accountIdar);
                holder.englishlayout = (LinearLayout) convertView.findViewById(R.id.englishlayout);
                holder.arabiclayout = (LinearLayout) convertView.findViewById(R.id.arabiclayout);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            EstisharatWrapper rowItem = (EstisharatWrapper) getItem(position);
            holder.mobileId.setText("Mobile " + rowItem.getMobile_number());
            holder.caseId.setText("Case ID " + rowItem.getCase_id());
            holder.accountId.setText("Account " + rowItem.getAccount_no());


            // Arabic rows put the value before its label, joined by " : ".
            holder.mobileIdar.setText(rowItem.getMobile_number() + " : " + "رقم الهاتف");
            holder.caseIdar.setText(rowItem.getCase_id() + " : " + "الحالة رقم");
            holder.accountIdar.setText(rowItem.getAccount_no() + " : " + "رقم الحساب");

            // Both layouts are filled on every call and visibility is set each time, so a recycled
            // row never keeps the other language's state.
            if (GlobalClass.toggleEnglishLanguage == true) {
                holder.englishlayout.setVisibility(View.VISIBLE);
                holder.arabiclayout.setVisibility(View.GONE);
            }else {
                holder.englishlayout.setVisibility(View.GONE);
                holder.arabiclayout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf uses equals, which EstisharatWrapper does not override, so this returns the
            // first index holding the same object, normally the position itself.
            return rowItems.indexOf(getItem(position));
        }

        private class ViewHolder {
            TextView mobileId,caseId,accountId, mobileIdar,caseIdar,accountIdar;
            LinearLayout englishlayout,arabiclayout;

        }
    }


}
